package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer (Unity is not rebuilt here; the Unity app brings the real one).
 * What would reach a Unity object goes to android.util.Log under the tag "Unity", as
 * "gameObject.method message".
 */
public class UnityPlayer {

	/**
	 * Only logs the target and message, unlike Unity, which invokes the named method on the named
	 * GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
