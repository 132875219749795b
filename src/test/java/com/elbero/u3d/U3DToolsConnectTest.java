/*
 * Tests the app list and name-matched launching of U3DToolsConnect. Setup installs three apps: two
 * under Constant.CATEGORY_LAUNCHER and one under Android's own launcher category. Each result is
 * read from the ReceiveOtherMsg messages sent to Unity, and each launch from the activity
 * Robolectric recorded as started.
 */
package com.elbero.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elbero.Conf.Constant;
import com.elbero.Robot;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class U3DToolsConnectTest {

	private Application context;

	@Before
	public void install() {
		context = RuntimeEnvironment.getApplication();
		Robot.installApp("com.example.camera", "com.example.camera.Main", "Camera", Constant.CATEGORY_LAUNCHER);
		Robot.installApp("com.example.music", "com.example.music.Main", "Music", Constant.CATEGORY_LAUNCHER);
		// This app sits in Intent.CATEGORY_LAUNCHER rather than Constant.CATEGORY_LAUNCHER, so the
		// tests expect it to be neither listed nor opened by name.
		Robot.installApp("com.example.other", "com.example.other.Main", "Other", Intent.CATEGORY_LAUNCHER);
	}

	@Test
	public void listsTheAppsOfTheCategory() throws Exception {
		U3DToolsConnect.GetAppList(context);
		// Only Camera and Music are listed, each as name and package.
		assertEquals("{\"type\":\"GetAppList\",\"code\":1,\"msg\":\"成功获取应用列表\",\"data\":["
				+ "{\"name\":\"Camera\",\"pkg\":\"com.example.camera\"},{\"name\":\"Music\",\"pkg\":\"com.example.music\"}]}",
				Robot.unity("ReceiveOtherMsg", 1).get(0));
	}

	@Test
	public void opensTheAppOneEditAway() throws Exception {
		// "Camra" is "Camera" with one letter (e) missing, so one edit still counts as a match.
		U3DToolsConnect.openApp(context, "Camra");
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals("com.example.camera.Main", started.getComponent().getClassName());
		// The activity is started from the application context, not an Activity, and Android
		// requires FLAG_ACTIVITY_NEW_TASK for that.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals("{\"type\":\"openApp\",\"code\":1,\"msg\":\"正在启动应用程序\"}", Robot.unity("ReceiveOtherMsg", 1).get(0));
	}

	@Test
	public void matchesByContainingEitherWay() {
		// The request contains the label "Music", and the label "Camera" contains the request
		// "Cam", so containment is accepted both ways.
		U3DToolsConnect.openApp(context, "打开Music");
		assertEquals("com.example.music", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());
		U3DToolsConnect.openApp(context, "Cam");
		assertEquals("com.example.camera", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void reportsNotFoundTwoEditsAwayOrOutsideTheCategory() throws Exception {
		// "Cmra" lacks both a and e from "Camera", two edits, so it must not match.
		U3DToolsConnect.openApp(context, "Cmra");
		U3DToolsConnect.openApp(context, "Other");
		assertNull(shadowOf(context).getNextStartedActivity());
		String notFound = "{\"type\":\"openApp\",\"code\":0,\"msg\":\"没有找到对应的应用程序\"}";
		assertEquals(notFound, Robot.unity("ReceiveOtherMsg", 2).get(0));
		assertEquals(notFound, Robot.unity("ReceiveOtherMsg", 2).get(1));
	}

	@Test
	public void passesParamsAsTypedExtras() {
		// The JSON number, boolean and string must arrive as int, boolean and String extras of the
		// same names.
		U3DToolsConnect.openApp(context, "Music", "{\"n\":3,\"b\":true,\"s\":\"x\"}");
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(3, started.getIntExtra("n", 0));
		assertEquals(true, started.getBooleanExtra("b", false));
		assertEquals("x", started.getStringExtra("s"));
	}

	@Test
	public void launchThatFailsIsReportedNotFound() throws Exception {
		U3DToolsConnect.openAppWithPkg(context, "com.example.missing");
		// The list holds one message, so a failed launch must be reported not-found only once.
		assertEquals(Arrays.asList("{\"type\":\"openApp\",\"code\":0,\"msg\":\"没有找到对应的应用程序\"}"),
				Robot.unity("ReceiveOtherMsg", 2));
	}
}
