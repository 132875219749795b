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
 * Stand-in for the robot's speech (TTS) service (the app com.shtec.voiceaidl), not rebuilt here. On
 * {"action":"PLAY","obj":text} it "speaks" the text: it reports SpeakBegin and then Completed with
 * that text to each registered callback.
 */
public class TTSAidlService extends Service {

	public static final String TAG = "TTSAidlService";
	private final List<IVoiceAidlCallback> callbacks = new CopyOnWriteArrayList<IVoiceAidlCallback>();

	public final IVoiceAidl.Stub binder = new IVoiceAidl.Stub() {
		@Override
		public void registerCallback(IVoiceAidlCallback callback) {
			callbacks.add(callback);
		}

		@Override
		public void send(String json) throws RemoteException {
			try {
				JSONObject request = new JSONObject(json);
				if (VoiceConstant.TTSAction.PLAY.name().equals(request.getString(VoiceConstant.TYPE.ACTION))) {
					String text = request.getString(VoiceConstant.TYPE.OBJ);
					for (IVoiceAidlCallback callback : callbacks) {
						callback.callback(VoiceConstant.TTsStatus.SpeakBegin, text);
						callback.callback(VoiceConstant.TTsStatus.Completed, text);
					}
				}
			} catch (JSONException e) {
				Log.i(TAG, "bad request " + json);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
