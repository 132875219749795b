package com.shuanghua.utils.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

	private static final String TAG = "AppUtils";

	public static class AppInfo {
		private String appLabel;
		private String pkgName;

		public String getAppLabel() {
			return appLabel;
		}

		public String getPkgName() {
			return pkgName;
		}
	}

	/**
	 * One entry per activity that answers the intent, in the order the package manager gives.
	 */
	public static List<AppInfo> queryAppInfoWithIntent(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		List<AppInfo> list = new ArrayList<AppInfo>();
		for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
			AppInfo appInfo = new AppInfo();
			appInfo.appLabel = resolveInfo.loadLabel(pm).toString();
			appInfo.pkgName = resolveInfo.activityInfo.packageName;
			list.add(appInfo);
		}
		return list;
	}

	public static void launchWithPkg(Context context, String pkg) throws PackageManager.NameNotFoundException {
		context.startActivity(getMainIntent(context, pkg));
	}

	/**
	 * Each key of the JSON object goes on the intent as an extra of its type: int, boolean, else
	 * string.
	 */
	public static void launchWithPkg(Context context, String pkg, String paramJson)
			throws PackageManager.NameNotFoundException {
		Intent intent = getMainIntent(context, pkg);
		try {
			JSONObject params = new JSONObject(paramJson);
			Iterator<String> keys = params.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = params.get(key);
				if (value instanceof Integer) {
					intent.putExtra(key, (Integer) value);
				} else if (value instanceof Boolean) {
					intent.putExtra(key, (Boolean) value);
				} else {
					intent.putExtra(key, value.toString());
				}
			}
		} catch (JSONException e) {
			Log.v(TAG, "paramJson:" + paramJson, e);
		}
		context.startActivity(intent);
	}

	public static void launchWithPkg(Context context, String pkg, String key, int value)
			throws PackageManager.NameNotFoundException {
		Intent intent = getMainIntent(context, pkg);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}

	public static void launchWithPkgAndClsWithActivity(Activity activity, String pkg, String cls, String key,
			int value) throws PackageManager.NameNotFoundException {
		ComponentName component = new ComponentName(pkg, cls);
		activity.getPackageManager().getActivityInfo(component, 0);
		Intent intent = new Intent();
		intent.setComponent(component);
		intent.putExtra(key, value);
		activity.startActivity(intent);
	}

	/**
	 * The package's ACTION_MAIN activity, as a new task.
	 */
	private static Intent getMainIntent(Context context, String pkg) throws PackageManager.NameNotFoundException {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setPackage(pkg);
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
		if (activities.isEmpty()) {
			throw new PackageManager.NameNotFoundException(pkg);
		}
		intent.setClassName(pkg, activities.get(0).activityInfo.name);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
