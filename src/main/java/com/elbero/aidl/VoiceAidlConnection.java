package com.elbero.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds one of the voice services of com.shtec.voiceaidl and registers itself there as the
 * callback.
 */
abstract class VoiceAidlConnection extends IVoiceAidlCallback.Stub implements ServiceConnection {

	IVoiceAidl voiceAidl;

	void bind(Context context, String action) {
		Intent intent = new Intent(action);
		intent.setPackage("com.shtec.voiceaidl");
		context.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		voiceAidl = IVoiceAidl.Stub.asInterface(service);
		try {
			voiceAidl.registerCallback(this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		voiceAidl = null;
	}
}
