/*
 * Forwards each sensor state and message from BSensorConnect to Unity as a "direction" report
 * through U3DToolsConnect.
 */
package com.elbero.u3d;

import android.content.Context;

import com.elbero.sdk.base.BSensorConnect;

public class CSensorConnect extends BSensorConnect {

	public final static String TAG = "CSensor";

	public CSensorConnect(Context context) {
		super(context);
	}

	@Override
	protected void output(final int state, final String msg) {
		// Each call starts its own thread, so reports can reach Unity in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				U3DToolsConnect.output(U3DToolsConnect.DIRECTION, state, msg, null);
			}
		}).start();
	}
}
