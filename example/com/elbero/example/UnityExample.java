package com.elbero.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elbero.Conf.Constant;
import com.elbero.Conf.VoiceConstant;
import com.elbero.Robot;
import com.elbero.actionmanager.service.RobotServerAPI;
import com.elbero.u3d.CSensorConnect;
import com.elbero.u3d.U3DActionAidlConnect;
import com.elbero.u3d.U3DTTSAidlConnect;
import com.elbero.u3d.U3DToolsConnect;
import com.elbero.u3d.U3DVoiceAidlConnect;
import com.shtec.voiceaidl.aidl.TTSAidlService;
import com.shtec.voiceaidl.aidl.VoiceRecAidlService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the Unity app's part on the robot, under Robolectric: creates the bridges and calls them as
 * Unity would, and prints what Unity's JavaMgr receives (tag Unity) and what reaches the robot's
 * stand-in services. Run: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	private static final List<String> SHOWN = Arrays.asList("Unity", RobotServerAPI.TAG, VoiceRecAidlService.TAG);
	private final Application context = RuntimeEnvironment.getApplication();
	private int printed;

	@Test
	public void run() throws Exception {
		// 1. As Android would: two apps of the robot's category, and the three services bound.
		Robot.installApp("com.example.camera", "com.example.camera.Main", "相机", Constant.CATEGORY_LAUNCHER);
		Robot.installApp("com.example.music", "com.example.music.Main", "音乐", Constant.CATEGORY_LAUNCHER);
		RobotServerAPI robot = Robot.bind(RobotServerAPI.class, "com.elbero.actionmanager.service.RobotServerAPI",
				"com.zwg.rs2_actionmanager");
		TTSAidlService tts = Robot.bind(TTSAidlService.class, VoiceConstant.INTENT.VOICETEXTTOSPEACH, "com.shtec.voiceaidl");
		VoiceRecAidlService rec = Robot.bind(VoiceRecAidlService.class, VoiceConstant.INTENT.VOICERECAIDLSERVICE,
				"com.shtec.voiceaidl");

		// 2. Apps.
		U3DToolsConnect.GetAppList(context);
		U3DToolsConnect.openApp(context, "相鸡");
		U3DToolsConnect.openApp(context, "天气预报");
		show("Apps: list, open one letter off, open nothing");

		// 3. Robot actions.
		U3DActionAidlConnect action = new U3DActionAidlConnect();
		action.init(context);
		action.register();
		Robot.idle();
		action.u3DMode();
		action.setGid(1);
		action.groupAction("{\"id\":1,\"data\":[{\"id\":7,\"value\":20,\"data\":\"head\"},"
				+ "{\"id\":9,\"value\":30,\"data\":\"hand\"},{\"id\":25,\"data\":\"led\"}]}", true);
		action.getCharge();
		robot.clients.get(0).onChestTouchCallback(1);
		action.reset();
		show("Actions: register, U3D mode, a group of head, hand and LED, charge, chest touched, reset");

		// 4. Speech.
		new U3DTTSAidlConnect(context).init(context);
		Robot.idle();
		tts.binder.send("{\"action\":\"PLAY\",\"obj\":\"你好，我是机器人\"}");
		show("Speech: the speech service says a sentence");

		// 5. Recognition, offline, and the app it names.
		U3DVoiceAidlConnect voice = new U3DVoiceAidlConnect(context);
		Robot.idle();
		voice.setOnline(false);
		rec.hear("音乐");
		U3DVoiceAidlConnect.openApp(context, "音乐");
		show("Recognition: offline, hears a sentence and opens the app it names");

		// 6. Direction sensor.
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensorManager).addSensor(sensor);
		new CSensorConnect(context);
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] { 90, 0, 5 }).setAccuracy(3).build());
		show("Sensor: one orientation change");
	}

	/**
	 * Once the bridges' threads are done, prints what came since the last step.
	 */
	private void show(String step) throws InterruptedException {
		int size;
		do {
			size = ShadowLog.getLogs().size();
			Thread.sleep(300);
		} while (size != ShadowLog.getLogs().size());
		System.out.println("== " + step);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; printed < logs.size(); printed++) {
			if (SHOWN.contains(logs.get(printed).tag)) {
				System.out.println(logs.get(printed).tag + ": " + logs.get(printed).msg);
			}
		}
		for (Intent started; (started = shadowOf(context).getNextStartedActivity()) != null;) {
			System.out.println("Started: " + started.getComponent().flattenToShortString());
		}
	}
}
