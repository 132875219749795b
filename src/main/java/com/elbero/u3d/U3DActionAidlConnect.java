/*
 * Connects the action service to Unity. Action results and received messages go to the Unity
 * object JavaMgr, each on a new thread, and battery charge is reported through U3DToolsConnect. A
 * group action command reaches the base class only when its id equals gid and ifAction is true,
 * and reset() is gated by ifAction in the same way.
 */
package com.elbero.u3d;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.elbero.aidl.BaseActionAidlConnect;

import org.json.JSONException;
import org.json.JSONObject;

public class U3DActionAidlConnect extends BaseActionAidlConnect {

	private static final String TAG = "U3DActionAidlConnect";
	public int gid = 0;
	protected boolean ifAction;

	/**
	 * Starts with action time 500 and actions enabled, so at first only the gid check filters
	 * commands.
	 */
	public U3DActionAidlConnect() {
		super();
		setActionTime(500);
		ifAction=true;
	}

	public void u3DMode() {
		super.u3DMode();
	}

	/**
	 * A null, empty or non-numeric charge string becomes CODE_ERROR, and any value below
	 * CODE_NOFOUND (0) is reported as a failure. A value of 0 or more is sent with CODE_SUCCESS,
	 * so "85" yields data {"charge":85}.
	 */
	public void getCharge() {
		int charge = 0;
		String result = super.getChargeValue();
		if (result == null || result.equals("")) {
			charge = U3DToolsConnect.CODE_ERROR;
		}
		try {
			charge = Integer.parseInt(result);
		} catch (NumberFormatException e) {
			charge = U3DToolsConnect.CODE_ERROR;
		}

		if (charge < U3DToolsConnect.CODE_NOFOUND) {
			output(U3DToolsConnect.GETCHARGE, U3DToolsConnect.CODE_ERROR, "获取电量失败", null);
		} else {
			JSONObject j_data = new JSONObject();
			try {
				j_data.put("charge", charge);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			output(U3DToolsConnect.GETCHARGE, U3DToolsConnect.CODE_SUCCESS, "成功获取到电量", j_data);

		}

	}

	public void output(String type, int sign, String msg, Object j_data) {
		U3DToolsConnect.output(type, sign, msg, j_data);
	}

	public void setIfAction(boolean ifAction) {
		this.ifAction = ifAction;
	}


	public void setGid(int gid) {
		this.gid = gid;
	}

	@Override
	public void setActionTime(int time) {
		super.setActionTime(time);
	}

	@Override
	public void register() {
		super.register();
	}

	@Override
	public void init(Context context) {
		super.init(context);
	}

	@Override
	public void groupAction(String json, boolean wait) {
		super.groupAction(json, wait);
	}
	
	/**
	 * After this, groupActionCMD rejects every command whose id is not -1.
	 */
	public void stop() {
		gid = -1;
	}
	
	/**
	 * Returns false without calling the base class when the id differs from gid or actions are
	 * disabled.
	 */
	@Override
	protected boolean groupActionCMD(String json, int id, String from) {
		if (id != gid) {
			return false;
		}
		if (!ifAction) {
			return false;
		}
		return super.groupActionCMD(json, id, from);
	}

	public boolean reset() {
		if (ifAction) {
			return super.reset();
		}
		return false;
	}

	@Override
	protected void outputReceive(final String result) {
		Log.v(TAG, "receive:" + result);
		new Thread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("JavaMgr", "ReceivePassivenessMachineMsg", result);
			}
		}).start();
	}

	@Override
	protected void output(final String result) {
		Log.v(TAG, "output:" + result);
		new Thread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("JavaMgr", "ReceiveInitiativeMachineMsg", result);
			}
		}).start();
	}


}
