/*
 * Reports text-to-speech events to Unity by wrapping the sign and message in JSON typed "tts" and
 * sending it to JavaMgr's ReceiveTtsMsg on the calling thread.
 */
package com.elbero.u3d;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.elbero.aidl.BaseTTSAidlConnect;

import org.json.JSONException;
import org.json.JSONObject;

public class U3DTTSAidlConnect extends BaseTTSAidlConnect {

	private static final String TAG = "U3DTTSAidlConnect";

	public U3DTTSAidlConnect(Context context) {
		super(context);
	}

	@Override
	public void init(Context context) {
		super.init(context);
	}

	@Override
	protected void output(int sign, Object obj) {
		JSONObject j_root = new JSONObject();
		// If building the JSON fails, this initial empty string is what gets sent.
		String result = "";
		try {
			j_root.put("type", "tts");
			j_root.put("code", sign);
			j_root.put("msg", obj);
			result = j_root.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v(TAG, "json:" + result);
		UnityPlayer.UnitySendMessage("JavaMgr", "ReceiveTtsMsg", result);
	}

}
