package com.elbero.aidl;

import android.content.Context;

import com.elbero.Conf.VoiceConstant;

/**
 * Hands the speech service's status codes (VoiceConstant.TTsStatus) to output.
 */
public abstract class BaseTTSAidlConnect {

	protected Context context;
	private final VoiceAidlConnection connection = new VoiceAidlConnection() {
		@Override
		public void callback(int status, String obj) {
			output(status, obj);
		}
	};

	public BaseTTSAidlConnect(Context context) {
		this.context = context;
	}

	public void init(Context context) {
		this.context = context;
		connection.bind(context, VoiceConstant.INTENT.VOICETEXTTOSPEACH);
	}

	protected abstract void output(int sign, Object obj);
}
