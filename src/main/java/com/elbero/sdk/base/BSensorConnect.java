package com.elbero.sdk.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands each change of the orientation sensor to output: the accuracy as state, and
 * {"x":…,"y":…,"z":…} as msg.
 */
public abstract class BSensorConnect implements SensorEventListener {

	protected SensorManager sensorManager;

	public BSensorConnect(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		JSONObject json = new JSONObject();
		try {
			json.put("x", event.values[0]);
			json.put("y", event.values[1]);
			json.put("z", event.values[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		output(event.accuracy, json.toString());
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	protected abstract void output(int state, String msg);
}
