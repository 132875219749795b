/*
 * Static helpers that answer Unity requests about installed apps. They list launcher apps, match a
 * spoken name to a package and launch it. Each result is sent to JavaMgr's ReceiveOtherMsg as JSON
 * with type, code, msg and optional data. openApp resolves the name through getAppPkg, then
 * reports CODE_SUCCESS after a launch, or CODE_NOFOUND when nothing matches or the package can't
 * be launched.
 */
package com.elbero.u3d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.elbero.Conf.Constant;
import com.shuanghua.utils.tools.AppUtils;
import com.shuanghua.utils.tools.VoiceAidlUtils;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U3DToolsConnect {

	private static final String TAG = "U3DToolsConnect";
	/**
	 * Values for the "type" field, telling Unity which request a report answers.
	 */
	public static final String OPENAPP = "openApp";
	public static final String GETAPPLIST = "GetAppList";
	public static final String GETCHARGE = "getCharge";
	public static final String DIRECTION = "direction";

	/**
	 * Values for the "code" field; getCharge treats anything below CODE_NOFOUND as a failure.
	 */
	public static final int CODE_SUCCESS = 1;
	public static final int CODE_NOFOUND = 0;
	public static final int CODE_ERROR = -1;


	/**
	 * Lists every app that answers MAIN with the launcher category as {name, pkg} objects. An
	 * entry whose JSON put fails is skipped, and an empty list is still reported as success.
	 */
	public static void GetAppList(Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Constant.CATEGORY_LAUNCHER);
		List<AppUtils.AppInfo> mListAppInfo = AppUtils.queryAppInfoWithIntent(context, intent);
		JSONArray j_data = new JSONArray();
		for (AppUtils.AppInfo appinfo : mListAppInfo) {
			JSONObject j_obj = new JSONObject();
			String name = appinfo.getAppLabel();
			String pkg = appinfo.getPkgName();
			try {
				j_obj.put("name", name);
				j_obj.put("pkg", pkg);
			} catch (JSONException e) {
				continue;
			}
			j_data.put(j_obj);
		}
		output(GETAPPLIST, CODE_SUCCESS, "成功获取应用列表", j_data);
	}

	public static void openApp(Context context, String result) {
		String pkg = getAppPkg(context, result);
		if (pkg == null) {
			output(OPENAPP, CODE_NOFOUND, "没有找到对应的应用程序", null);
		} else {
			try {
				// Success is reported once the launch returned; a launch that throws is not found.
				AppUtils.launchWithPkg(context, pkg);
				output(OPENAPP, CODE_SUCCESS, "正在启动应用程序", null);
			} catch (PackageManager.NameNotFoundException e) {
				output(OPENAPP, CODE_NOFOUND, "没有找到对应的应用程序", null);
			}
		}
		Log.v(TAG, "openApp:" + result);
	}

	public static void openAppWithPkg(Context context, String pkg) {
		if (pkg == null) {
			output(OPENAPP, CODE_NOFOUND, "没有找到对应的应用程序", null);
		} else {
			try {
				AppUtils.launchWithPkg(context, pkg);
				output(OPENAPP, CODE_SUCCESS, "正在启动应用程序", null);
			} catch (PackageManager.NameNotFoundException e) {
				output(OPENAPP, CODE_NOFOUND, "没有找到对应的应用程序", null);
			}
		}
	}

	/**
	 * Works like the two-argument openApp, but passes paramJson on to the launch.
	 */
	public static void openApp(Context context, String result, String paramJson) {
		String pkg = getAppPkg(context, result);
		if (pkg == null) {
			output(OPENAPP, CODE_NOFOUND, "没有找到对应的应用程序", null);
		} else {
			try {
				AppUtils.launchWithPkg(context, pkg, paramJson);
				output(OPENAPP, CODE_SUCCESS, "正在启动应用程序", null);
			} catch (PackageManager.NameNotFoundException e) {
				output(OPENAPP, CODE_NOFOUND, "没有找到对应的应用程序", null);
			}
		}
		Log.v(TAG, "openApp:" + result);
	}

	/**
	 * The data key is omitted when j_data is null. The message is sent on the calling thread, and
	 * is an empty string if building the JSON failed.
	 */
	public static void output(String type, int sign, String msg, Object j_data) {
		JSONObject j_root = new JSONObject();
		String result = "";
		try {
			j_root.put("type", type);
			j_root.put("code", sign);
			j_root.put("msg", msg);
			if (j_data != null) {
				j_root.put("data", j_data);
			}
			result = j_root.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage("JavaMgr", "ReceiveOtherMsg", result);
	}

	/**
	 * Returns the package of the first launcher app, in query order, whose label contains result,
	 * is contained in it, or lies within edit distance 1 of it; containment counts as distance 1.
	 * For result "Camera", the label "Camara" (distance 1) matches, but "Cmra" (distance 2) does
	 * not. Returns null when nothing matches.
	 */
	private static String getAppPkg(Context context, String result) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Constant.CATEGORY_LAUNCHER);
		List<AppUtils.AppInfo> mListAppInfo = AppUtils.queryAppInfoWithIntent(context, intent);
		Log.v(TAG, "已安装" + mListAppInfo.size() + "个应用" + ",识别结果为:" + result);
		int distance = 0;
		for (AppUtils.AppInfo appinfo : mListAppInfo) {
			if (result.contains(appinfo.getAppLabel()) || appinfo.getAppLabel().contains(result)) {
				distance = 1;
			} else {
				distance = VoiceAidlUtils.getLevenshteinDistance(appinfo.getAppLabel(), result);
			}
			Log.v(TAG, result + "与" + appinfo.getAppLabel() + "相似度:" + distance);
			if (distance < 2) {
				return appinfo.getPkgName();
			}
		}
		return null;
	}

}
