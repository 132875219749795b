/*
 * Drives U3DActionAidlConnect against the RobotServerAPI service bound from the stubs folder. Each
 * test reads two things: the commands the service logged under its tag, and the messages Unity
 * got. Group steps, stopping, disabling actions, reset and the charge report are all checked this
 * way.
 */
package com.elbero.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elbero.Robot;
import com.elbero.actionmanager.service.RobotServerAPI;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class U3DActionAidlConnectTest {

	/**
	 * Group id 3 with two steps, ids 25 and 29; the tests pass 3 to setGid so that this group
	 * counts as current.
	 */
	private static final String GROUP = "{\"id\":3,\"data\":[{\"id\":25,\"data\":\"a\"},{\"id\":29,\"data\":\"b\"}]}";
	private RobotServerAPI robot;
	private U3DActionAidlConnect connect;

	@Before
	public void register() {
		// Robot.bind returns the service instance, so tests can set its charge fields and reach
		// the clients that connect registered.
		robot = Robot.bind(RobotServerAPI.class, "com.elbero.actionmanager.service.RobotServerAPI",
				"com.zwg.rs2_actionmanager");
		connect = new U3DActionAidlConnect();
		connect.init(RuntimeEnvironment.getApplication());
		connect.register();
		Robot.idle();
	}

	private List<String> commands() {
		// Entry 0 is the registration logged while register() ran, so tests skip it or count it.
		return Robot.log(RobotServerAPI.TAG);
	}

	@Test
	public void runsTheStepsOfTheCurrentGroup() throws Exception {
		connect.setGid(3);
		connect.groupAction(GROUP, true);
		// Steps 25 and 29 must log controlCMD 8 and then controlCMD 10, right after the
		// registration entry.
		assertEquals(Arrays.asList("controlCMD 8", "controlCMD 10"), commands().subList(1, 3));
		assertEquals(Arrays.asList("{\"id\":25,\"freq\":0,\"value\":\"0\",\"state\":1,\"data\":\"a\"}",
				"{\"id\":29,\"freq\":0,\"value\":\"0\",\"state\":1,\"data\":\"b\"}"),
				Robot.unity("ReceiveInitiativeMachineMsg", 2));
		// After both steps start with state 1, the last step (29) must also be reported as passive
		// with state 0.
		assertTrue(Robot.unityGot("ReceivePassivenessMachineMsg",
				"{\"id\":29,\"freq\":0,\"value\":\"0\",\"state\":0,\"data\":\"b\"}"));
		// A left-hand touch of 1 from the robot must reach Unity as passive message id 42 with
		// value "1" and empty data.
		robot.clients.get(0).onLeftHandTouchCallback(1);
		assertTrue(Robot.unityGot("ReceivePassivenessMachineMsg",
				"{\"id\":42,\"freq\":0,\"value\":\"1\",\"state\":0,\"data\":\"\"}"));
	}

	@Test
	public void dropsOtherGroupsAfterStopAndWhenActionsAreOff() {
		// The first group comes before its gid is set, and the second comes after stop(). The
		// third comes after setIfAction(false). None may send a command, and reset() must then
		// return false.
		connect.groupAction(GROUP, true);
		connect.setGid(3);
		connect.stop();
		connect.groupAction(GROUP, true);
		connect.setGid(3);
		connect.setIfAction(false);
		connect.groupAction(GROUP, true);
		assertFalse(connect.reset());
		// Only the registration entry is left, so nothing above reached the robot.
		assertEquals(1, commands().size());
	}

	@Test
	public void resetMovesBackToDefault() {
		assertTrue(connect.reset());
		// containsAll ignores order and any other entries, so only these four commands are
		// required.
		assertTrue(commands().containsAll(Arrays.asList("controlCMD 4", "controlCMD 33", "controlCMD 43", "controlCMD 56")));
	}

	@Test
	public void reportsTheChargeOrItsFailure() throws Exception {
		robot.chargeValue = "87";
		connect.getCharge();
		robot.chargeValue = "full";
		connect.getCharge();
		// "87" parses to the number 87 with code 1; "full" is not a number and gives code -1 with
		// no data field.
		assertEquals(Arrays.asList("{\"type\":\"getCharge\",\"code\":1,\"msg\":\"成功获取到电量\",\"data\":{\"charge\":87}}",
				"{\"type\":\"getCharge\",\"code\":-1,\"msg\":\"获取电量失败\"}"), Robot.unity("ReceiveOtherMsg", 2));
	}
}
