package com.elbero.EMChat;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogVTest {

	@After
	public void restore() {
		LogV.setIfLog(true);
		LogV.setIfAddHead(false);
	}

	@Test
	public void logsWithOrWithoutHead() {
		LogV.Log("Chat", "one");
		LogV.setIfAddHead(true);
		LogV.Log("Chat", "two");
		assertEquals("one", ShadowLog.getLogsForTag("Chat").get(0).msg);
		assertEquals("two", ShadowLog.getLogsForTag("WSHChat").get(0).msg);
	}

	@Test
	public void switchSilencesLogButNotTheConstructor() {
		LogV.setIfLog(false);
		LogV.Log("Chat", "silenced");
		new LogV("always");
		assertEquals(0, ShadowLog.getLogsForTag("Chat").size());
		assertEquals("always", ShadowLog.getLogsForTag("WSH").get(0).msg);
	}
}
