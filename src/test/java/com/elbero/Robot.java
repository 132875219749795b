package com.elbero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the robot's Android would do for the tests: installed apps, bound services, and what Unity
 * was sent.
 */
public class Robot {

	/**
	 * Creates the stand-in service and routes a bind to the given action and package to it.
	 */
	public static <T extends Service> T bind(Class<T> cls, String action, String pkg) {
		T service = Robolectric.setupService(cls);
		Intent intent = new Intent(action).setPackage(pkg);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(pkg, cls.getName()), service.onBind(intent));
		return service;
	}

	/**
	 * Runs what waits on the main thread: service connections, broadcasts.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What a tag was logged with, in order.
	 */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Installs an activity answering ACTION_MAIN with the given category.
	 */
	public static void installApp(String pkg, String cls, String label, String category) {
		ComponentName component = new ComponentName(pkg, cls);
		ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(component);
		info.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	/**
	 * The messages Unity's JavaMgr got through the given method, waiting up to two seconds for at
	 * least count of them.
	 */
	public static List<String> unity(String method, int count) throws InterruptedException {
		List<String> messages = new ArrayList<String>();
		for (int wait = 0; wait < 200 && messages.size() < count; wait++) {
			if (wait > 0) {
				Thread.sleep(10);
			}
			messages.clear();
			for (String message : log("Unity")) {
				if (message.startsWith("JavaMgr." + method + " ")) {
					messages.add(message.substring(method.length() + 9));
				}
			}
		}
		return messages;
	}

	/**
	 * Whether JavaMgr got the message through the given method within two seconds.
	 */
	public static boolean unityGot(String method, String message) throws InterruptedException {
		for (int wait = 0; wait < 200; wait++) {
			if (log("Unity").contains("JavaMgr." + method + " " + message)) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
