/*
 * Checks that a CSensorConnect built on the application context forwards orientation readings to
 * Unity. It registers a Robolectric orientation sensor, sends one event to the sensor manager's
 * listeners, and expects exactly one ReceiveOtherMsg message.
 */
package com.elbero.u3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.elbero.Robot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CSensorConnectTest {

	@Test
	public void sendsOrientationChangesToUnity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensorManager).addSensor(sensor);
		new CSensorConnect(context);
		// Readings 1.5, 2 and -3 must appear as x, y and z, and accuracy 2 must appear as
		// "code":2; the whole float 2 is expected without a fraction.
		SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[] { 1.5f, 2, -3 }).setAccuracy(2).build();
		shadowOf(sensorManager).sendSensorEventToListeners(event);
		// The readings are a JSON object serialised into the string field msg, which is why its
		// quotes are escaped twice.
		assertEquals("{\"type\":\"direction\",\"code\":2,\"msg\":\"{\\\"x\\\":1.5,\\\"y\\\":2,\\\"z\\\":-3}\"}",
				Robot.unity("ReceiveOtherMsg", 1).get(0));
	}
}
