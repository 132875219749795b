package com.elbero.aidl;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.elbero.Conf.VoiceConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the recognition service's events (VoiceConstant.VoiceStatus) to output, and starts
 * recognising, online or offline, each time the robot is woken.
 */
public class BaseVoiceAidlConnect {

	private static final String TAG = "BaseVoiceAidlConnect";
	protected Context context;
	protected boolean isOnLine = true;
	private final VoiceAidlConnection connection = new VoiceAidlConnection() {
		@Override
		public void callback(int status, String obj) {
			output(status, obj);
		}
	};

	public BaseVoiceAidlConnect(Context context) {
		this.context = context;
		connection.bind(context, VoiceConstant.INTENT.VOICERECAIDLSERVICE);
	}

	protected void output(int sign, String obj) {
		Log.v(TAG, "output:" + sign + "," + obj);
		if (sign != VoiceConstant.VoiceStatus.wakeup) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put(VoiceConstant.TYPE.ACTION, VoiceConstant.ACTION.STARTRECORD.name());
			json.put(VoiceConstant.TYPE.OBJ, isOnLine);
			connection.voiceAidl.send(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
