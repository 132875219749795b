package com.elbero.EMChat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KBCMDTest {

	@Test
	public void buildsHardwareMessage() {
		KBCMD.HARDWARE.CMD cmd = KBCMD.HARDWARE.CMD.HEAD_LEFT;
		assertEquals("{\"type\":\"hardware\",\"data\":{\"id\":7,\"value\":1},\"msg\":\"头部：向左\"}",
				KBCMD.getString(KBCMD.HARDWARE.TYPE, KBCMD.getHardware(cmd.getID(), 1), cmd.getMsg()));
	}

	@Test
	public void leavesOutNullDataAndMsg() {
		assertEquals("{\"type\":\"voice\"}", KBCMD.getString(KBCMD.VOICE.TYPE, null, null));
		assertEquals("{\"type\":\"bluetooth\",\"data\":{\"id\":1},\"msg\":\"蓝牙：开始蓝牙控制\"}",
				KBCMD.getString(KBCMD.BLUETOOTH.TYPE, KBCMD.getEMCMD(KBCMD.BLUETOOTH.CMD.BEGIN.getAction()),
						KBCMD.BLUETOOTH.CMD.BEGIN.getMsg()));
	}

	@Test
	public void everyHardwareCodeHasItsMessage() {
		for (KBCMD.HARDWARE.CMD cmd : KBCMD.HARDWARE.CMD.values()) {
			assertEquals(cmd.name(), cmd.name().startsWith("HAND_RIGHT") ? "右手" : cmd.name().startsWith("HAND") ? "左手"
					: cmd.name().startsWith("HEAD") ? "头部" : "身体", cmd.getMsg().substring(0, 2));
		}
	}
}
