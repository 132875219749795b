package com.elbero.actionmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elbero.setting.IClientAPI;
import com.elbero.setting.IRobotServerAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the robot's action service (the app com.zwg.rs2_actionmanager), which drives the
 * servos and LEDs of the robot and is not rebuilt here. Each command it receives goes to the log
 * under the tag "RobotServerAPI", e.g. "controlCMD 49"; the getters answer from the fields below,
 * which the host may set; the host fires a robot event by calling a registered client.
 */
public class RobotServerAPI extends Service {

	public static final String TAG = "RobotServerAPI";
	public final List<IClientAPI> clients = new CopyOnWriteArrayList<IClientAPI>();
	public volatile String chargeValue = "100";
	public volatile int chargeStatus;
	public volatile int wifiValue;
	public volatile int headVersion;
	public volatile double bodyVersion;
	public volatile int downloadBodySCMResult;
	public volatile String infraRed = "";

	private final IRobotServerAPI.Stub binder = new IRobotServerAPI.Stub() {
		@Override
		public String getChargeValue() {
			return chargeValue;
		}

		@Override
		public void registerClient(IClientAPI client) {
			log("registerClient");
			clients.add(client);
		}

		@Override
		public void unRegisterClient(IClientAPI client) {
			log("unRegisterClient");
			clients.remove(client);
		}

		@Override
		public void registerClientWithPriority(IClientAPI client, String json) {
			log("registerClientWithPriority " + json);
			clients.add(client);
		}

		@Override
		public void unRegisterClientWithPriority(IClientAPI client, String json) {
			log("unRegisterClientWithPriority " + json);
			clients.remove(client);
		}

		@Override
		public void setChestColor(int r, int g, int b) {
			log("setChestColor " + r + " " + g + " " + b);
		}

		@Override
		public void setVoice(boolean isLed) {
			log("setVoice " + isLed);
		}

		@Override
		public void u3DMode() {
			log("u3DMode");
		}

		@Override
		public void setHomeType(int type) {
			log("setHomeType " + type);
		}

		@Override
		public void exitU3DMode() {
			log("exitU3DMode");
		}

		@Override
		public void cancelStopRobot() {
			log("cancelStopRobot");
		}

		@Override
		public void controlCMD(String id) {
			log("controlCMD " + id);
		}

		@Override
		public void controlCMDsetValue(String id, int value) {
			log("controlCMDsetValue " + id + " " + value);
		}

		@Override
		public int getHeadVersion() {
			return headVersion;
		}

		@Override
		public double getBodyVersion() {
			return bodyVersion;
		}

		@Override
		public void setIICBodyPause() {
			log("setIICBodyPause");
		}

		@Override
		public void setIICHeadPause() {
			log("setIICHeadPause");
		}

		@Override
		public int downloadBodySCM(String path) {
			log("downloadBodySCM " + path);
			return downloadBodySCMResult;
		}

		@Override
		public void forceCloseRobot() {
			log("forceCloseRobot");
		}

		@Override
		public void setChargeRobot() {
			log("setChargeRobot");
		}

		@Override
		public String getInfraRed() {
			return infraRed;
		}

		@Override
		public int getWifiValue() {
			return wifiValue;
		}

		@Override
		public int getChargeStatus() {
			return chargeStatus;
		}
	};

	private static void log(String command) {
		Log.i(TAG, command);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
