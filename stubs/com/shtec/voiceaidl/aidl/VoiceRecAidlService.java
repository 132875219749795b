package com.shtec.voiceaidl.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.elbero.Conf.VoiceConstant;
import com.elbero.aidl.IVoiceAidl;
import com.elbero.aidl.IVoiceAidlCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the robot's voice-recognition service (the app com.shtec.voiceaidl), not rebuilt
 * here. Its microphone is hear(sentence): it reports the wake-up to each registered callback, and
 * when a client then sends STARTRECORD it logs (tag "VoiceRecAidlService") whether it was asked
 * online or offline and reports the begin and end of speech and the sentence as the result.
 */
public class VoiceRecAidlService extends Service {

	public static final String TAG = "VoiceRecAidlService";
	private final List<IVoiceAidlCallback> callbacks = new CopyOnWriteArrayList<IVoiceAidlCallback>();
	private volatile String heard = "";

	private final IVoiceAidl.Stub binder = new IVoiceAidl.Stub() {
		@Override
		public void registerCallback(IVoiceAidlCallback callback) {
			callbacks.add(callback);
		}

		@Override
		public void send(String json) throws RemoteException {
			try {
				JSONObject request = new JSONObject(json);
				if (VoiceConstant.ACTION.STARTRECORD.name().equals(request.getString(VoiceConstant.TYPE.ACTION))) {
					Log.i(TAG, "STARTRECORD " + (request.optBoolean(VoiceConstant.TYPE.OBJ, true) ? "online" : "offline"));
					report(VoiceConstant.VoiceStatus.beginofSpeech, "");
					report(VoiceConstant.VoiceStatus.endofSpeech, "");
					report(VoiceConstant.VoiceStatus.ofResult, heard);
				}
			} catch (JSONException e) {
				Log.i(TAG, "bad request " + json);
			}
		}
	};

	public void hear(String sentence) throws RemoteException {
		heard = sentence;
		report(VoiceConstant.VoiceStatus.wakeup, "");
	}

	private void report(int status, String obj) throws RemoteException {
		for (IVoiceAidlCallback callback : callbacks) {
			callback.callback(status, obj);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
