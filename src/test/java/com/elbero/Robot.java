package com.elbero;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the robot's Android would hold for the tests: installed apps, and what Unity was sent.
 */
public class Robot {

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
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
				if (item.msg.startsWith("JavaMgr." + method + " ")) {
					messages.add(item.msg.substring(method.length() + 9));
				}
			}
		}
		return messages;
	}
}
