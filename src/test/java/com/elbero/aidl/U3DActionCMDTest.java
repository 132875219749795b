package com.elbero.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elbero.Robot;
import com.elbero.actionmanager.service.RobotServerAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class U3DActionCMDTest {

	private static final String JSON = "{\"package\":\"org.kymjs.chat\"}";
	private final List<String> begun = new CopyOnWriteArrayList<String>();
	private final List<String> finished = new CopyOnWriteArrayList<String>();
	private final U3DActionCMDListener listener = new U3DActionCMDListener() {
		@Override
		public void OnBegin(String json) {
			begun.add(json);
		}

		@Override
		public void OnFinish(String json) {
			finished.add(json);
		}
	};
	private Application context;
	private RobotServerAPI robot;
	private U3DActionCMD cmd = new U3DActionCMD() {
	};

	@Before
	public void connect() {
		context = RuntimeEnvironment.getApplication();
		robot = Robot.bind(RobotServerAPI.class, "com.elbero.actionmanager.service.RobotServerAPI",
				"com.zwg.rs2_actionmanager");
		robot.chargeValue = "66";
		cmd.register(context, listener, JSON);
		Robot.idle();
	}

	private List<String> commands() {
		return Robot.log(RobotServerAPI.TAG);
	}

	private String finish(int id, String value, String data) {
		return "{\"id\":" + id + ",\"freq\":0,\"value\":\"" + value + "\",\"state\":0,\"data\":\"" + data + "\"}";
	}

	@Test
	public void registerReportsPowerAndUnregisterResetsAndUnbinds() throws Exception {
		assertEquals(1, robot.clients.size());
		assertEquals("registerClientWithPriority " + JSON, commands().get(0));
		for (int wait = 0; wait < 200 && finished.isEmpty(); wait++) {
			Thread.sleep(10);
		}
		assertEquals(finish(50, "66", ""), finished.get(0));
		cmd.unregister();
		assertTrue(commands().containsAll(Arrays.asList("controlCMD 4", "controlCMD 19", "controlCMD 26",
				"controlCMD 33", "controlCMD 39", "controlCMD 56", "exitU3DMode", "unRegisterClientWithPriority " + JSON)));
		assertEquals(0, robot.clients.size());
		assertEquals(1, shadowOf(context).getUnboundServiceConnections().size());
	}

	@Test
	public void actionReachesTheServoAndReportsBeginAndFinish() {
		cmd.jsonCMD("{\"id\":9,\"value\":10,\"data\":\"s1\"}");
		assertTrue(commands().contains("controlCMDsetValue 23 80"));
		assertEquals("{\"id\":9,\"freq\":0,\"value\":\"0\",\"state\":1,\"data\":\"s1\"}", begun.get(0));
		assertTrue(finished.contains(finish(9, "0", "s1")));
	}

	@Test
	public void ledCommandsTakeTheirValueAsJson() {
		cmd.jsonCMD("{\"id\":32,\"value\":\"{\\\"r\\\":1,\\\"g\\\":2,\\\"b\\\":3}\"}");
		cmd.jsonCMD("{\"id\":36,\"value\":\"{\\\"s\\\":5}\"}");
		cmd.jsonCMD("{\"id\":37}");
		assertTrue(commands().containsAll(Arrays.asList("setChestColor 1 2 3", "controlCMDsetValue 39 1",
				"controlCMDsetValue 41 1", "controlCMDsetValue 43 1", "controlCMD 40", "controlCMD 44")));
	}

	@Test
	public void nodLeavesTheHeadAtTheMiddle() {
		cmd.jsonCMD("{\"id\":13,\"value\":1}");
		cmd.jsonCMD("{\"id\":5,\"value\":10}");
		assertEquals("controlCMDsetValue 1 100", commands().get(commands().size() - 1));
	}

	@Test
	public void commandsBeforeTheServiceConnectsAreDropped() {
		U3DActionCMD unbound = new U3DActionCMD() {
		};
		unbound.jsonCMD("{\"id\":26,\"value\":1}");
		unbound.jsonCMD("{\"id\":49}");
		unbound.jsonCMD("{\"id\":50}");
	}

	@Test
	public void eachHandWavesOnItsOwnServo() {
		cmd.jsonCMD("{\"id\":15,\"value\":0}");
		cmd.jsonCMD("{\"id\":16,\"value\":0}");
		assertEquals(Arrays.asList("controlCMDsetValue 23 90", "controlCMDsetValue 30 90"), commands().subList(1, 3));
	}

	@Test
	public void shadeBrightensEachStep() {
		cmd.jsonCMD("{\"id\":27,\"freq\":100,\"value\":1}");
		List<String> shade = commands().subList(2, 102);
		for (int light = 0; light < shade.size(); light++) {
			assertEquals("controlCMDsetValue 9 " + light, shade.get(light));
		}
		assertEquals("controlCMD 9", commands().get(102));
	}

	@Test
	public void infraRedGoesToItsListener() {
		final List<String> infraRed = new CopyOnWriteArrayList<String>();
		cmd.setInfraListener(new InitInfraRedListener() {
			@Override
			public void callback(String json) {
				infraRed.add(json);
			}
		});
		robot.infraRed = "1,0,1";
		cmd.jsonCMD("{\"id\":70}");
		assertEquals("{\"id\":70,\"freq\":0,\"value\":\"1,0,1\",\"state\":0}", infraRed.get(0));
	}

	@Test
	public void robotEventsAndBroadcastsReachTheListener() throws Exception {
		robot.clients.get(0).onChestTouchCallback(1);
		robot.clients.get(0).onHeadMoveComplete();
		cmd.jsonCMD("{\"id\":7,\"value\":10}");
		robot.clients.get(0).onHeadMoveComplete();
		context.sendBroadcast(new Intent("org.kymjs.chat").putExtra("id", 0).putExtra("value", 1));
		context.sendBroadcast(new Intent("android.intent.action.Test").putExtra("id", 20).putExtra("value", 1));
		cmd.controlCMDwithValue("-1", 0);
		context.sendBroadcast(new Intent("android.intent.action.Test").putExtra("id", 25).putExtra("value", 1));
		Robot.idle();
		List<String> events = new ArrayList<String>(finished);
		events.remove(finish(50, "66", ""));
		assertEquals(finish(46, "1", ""), events.get(0));
		assertTrue(events.get(1).startsWith("{\"id\":8,"));
		assertTrue(events.get(3).startsWith("{\"id\":7,"));
		assertEquals(finish(41, "1", ""), events.get(4));
		assertEquals(finish(43, "1", ""), events.get(5));
		assertEquals(6, events.size());
	}

	@Test
	public void directCallsReachTheService() {
		robot.headVersion = 3;
		cmd.setChestColor(1, 2, 3);
		cmd.setChestLed(true);
		cmd.setHomeTypeAtOnce(2);
		cmd.cancelStopRobot();
		cmd.controlCMD("49");
		cmd.controlCMDwithValue("23", 60);
		cmd.setChargeRobot();
		assertEquals(Arrays.asList("setChestColor 1 2 3", "setVoice true", "setHomeType 2", "cancelStopRobot",
				"controlCMD 49", "controlCMDsetValue 23 60", "setChargeRobot"), commands().subList(1, 8));
		assertEquals("66", cmd.getChargeValue());
		assertEquals(3, cmd.getHeadVersion());
	}

	@Test
	public void notRunningRefusesCommandsButTheTestValue() {
		cmd.setRun(false);
		assertTrue(commands().contains("controlCMD 33"));
		int before = commands().size();
		cmd.controlCMD("49");
		cmd.controlCMDwithValue("23", 60);
		cmd.jsonCMD("{\"id\":25}");
		cmd.controlCMDwithValue("-1", 7);
		assertEquals(Arrays.asList("controlCMDsetValue -1 7"), commands().subList(before, commands().size()));
		assertTrue(begun.isEmpty());
	}

	@Test
	public void headNodValueSnapsToTheNearestStop() {
		cmd.setHeadNodValue(97);
		assertEquals(90, cmd.headNodValue);
		cmd.setHeadNodValue(60);
		assertEquals(70, cmd.headNodValue);
		cmd.setHeadNodValue(104);
		assertEquals(110, cmd.headNodValue);
	}
}
