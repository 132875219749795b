package com.elbero.aidl;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs groups of action commands on the robot's action service for one app, and hands their begin
 * and finish to output and outputReceive.
 */
public abstract class BaseActionAidlConnect extends U3DActionCMD implements U3DActionCMDListener {

	protected Context context;
	private int actionTime;

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * Registers under this app's package, which also names the broadcasts it listens to.
	 */
	public void register() {
		JSONObject json = new JSONObject();
		try {
			json.put("package", context.getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		register(context, this, json.toString());
	}

	/**
	 * The pause, in milliseconds, after each step of a group.
	 */
	public void setActionTime(int time) {
		actionTime = time;
	}

	/**
	 * The json is {"id": group id, "data": [step, ...]}, each step an action command as jsonCMD
	 * takes. Steps run in order until one is refused; wait runs them on the caller's thread.
	 */
	public void groupAction(final String json, boolean wait) {
		Runnable group = new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(json);
					int id = jsonObject.getInt(ID);
					JSONArray steps = jsonObject.getJSONArray(DATA);
					for (int i = 0; i < steps.length(); i++) {
						if (!groupActionCMD(steps.get(i).toString(), id, context.getPackageName())) {
							break;
						}
						Thread.sleep(actionTime);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		if (wait) {
			group.run();
		} else {
			new Thread(group).start();
		}
	}

	protected boolean groupActionCMD(String json, int id, String from) {
		if (!isRun) {
			return false;
		}
		jsonCMD(json);
		return true;
	}

	/**
	 * Head and hands back to their default place, LEDs back to default, walking stopped.
	 */
	public boolean reset() {
		if (!isRun) {
			return false;
		}
		jsonCMD("{\"" + ID + "\":48}");
		return true;
	}

	@Override
	public void OnBegin(String json) {
		output(json);
	}

	@Override
	public void OnFinish(String json) {
		outputReceive(json);
	}

	protected abstract void output(String result);

	protected abstract void outputReceive(String result);
}
