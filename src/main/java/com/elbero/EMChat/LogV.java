/*
 * Wraps android.util.Log, writing every entry at verbose level. Static switches can turn logging
 * off and can prefix each tag with the fixed string "WSH". All state is static, so a setting
 * changed anywhere affects every caller.
 */
package com.elbero.EMChat;

import android.util.Log;

public class LogV {
	private static boolean IF_LOG = true;
	private static String LOG_TAG = "LogV";
	private static String HEAD = "WSH";
	private static boolean ifAddHead = false;
	/**
	 * Logs msg at once under the tag "WSH" without checking IF_LOG, so it writes even when logging
	 * is off. With ifAddHead set, the tag becomes "WSHWSH".
	 */
	public LogV(String msg){
		log(HEAD, msg);
	}
	public static void setIfLog(boolean ifLog){
		IF_LOG = ifLog;
	}
	/*设置LogCat中TAG前是否加上HEAD*/
	public static void setIfAddHead(boolean ifAdd){
		ifAddHead = ifAdd;
	}
	/*IF_LOG为true时输出日志*/
	public static void Log(String TAG,String content){
		// Only this public entry point honours IF_LOG.
		if(IF_LOG){
			log(TAG,content);
		}
	}
	private static void log(String TAG,String content){
		// The head is joined directly to the tag with no separator, so TAG "Net" becomes "WSHNet".
		if(ifAddHead){
			Log.v(HEAD + TAG, content);
		}else{
			Log.v(TAG,content);
		}
	}
}
