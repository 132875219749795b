/*
 * Bridges a caller to a remote robot service over a bound Binder interface. JSON action commands
 * come in through jsonCMD and are decoded by id into command strings and values sent to serverAPI.
 * Each command produces an OnBegin message and usually an OnFinish message on the listener. Sensor
 * events arrive both from the service, through the clientAPI callback stub, and from broadcasts;
 * both are turned into the same JSON shape (id, freq, value, state, data) by the setComplete
 * overloads. A timer polls the charge value once connected, and one of the register overloads must
 * run first, while unregister resets posture, cancels timers and unbinds.
 */
package com.elbero.aidl;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.shuanghua.utils.LogM;
import com.elbero.setting.IRobotServerAPI;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so callers reach the protected register overloads through a subclass; the
 * servo positions, direction flags and busy flags below are shared by the command decoder and the
 * completion callbacks.
 */
public abstract class U3DActionCMD {
	/**
	 * Gates only some of the logging; most LogM calls run regardless of this flag.
	 */
	public boolean DEBUG = true;
	public static final String ID = "id";
	public static final String FREQ = "freq";
	public static final String VALUE = "value";
	/**
	 * An instance field, unlike the other key names, but every message builder reads it the same
	 * way. Changing it renames the key in all outgoing JSON: OnBegin sends it as 1 and finish
	 * messages as 0.
	 */
	public String STATE = "state";
	public static final String DATA = "data";
	/**
	 * The last DATA string seen by jsonCMD, used in OnBegin and in setComplete(int). It is kept
	 * across commands, so a command without DATA reuses the previous one here.
	 */
	public String dataString = "";
	/**
	 * Multiplier for the charge-poll period, read only when the service connects. The two-argument
	 * register polls every timeNum*1000 ms (90 s at the default); the three-argument one polls
	 * every timeNum*200 ms (18 s).
	 */
	public int timeNum = 90;
	/**
	 * Replaced rather than rescheduled on every connect, because a cancelled TimerTask cannot be
	 * scheduled again.
	 */
	GetPowerTask getPowerTask = new GetPowerTask();
	Timer timer = new Timer();
	/**
	 * Carries the charge poll. It is recreated on every connect because a cancelled Timer refuses
	 * new tasks; the field timer above is only cancelled in unregister.
	 */
	Timer getTimer = new Timer();
	private static final String TAG = "U3DActionCMD";
	/**
	 * Null until onServiceConnected. Almost every forwarder checks it and silently does nothing
	 * while it is null, so commands sent before the bind completes are dropped.
	 */
	private IRobotServerAPI serverAPI = null;
	/**
	 * Direction flags set by jsonCMD cases 5..12. The clientAPI move-complete callbacks read them
	 * to choose which completion id to report.
	 */
	public boolean isNodFront = false;// 点头默认位置
	public boolean isHeadLeft = false;// 摇头默认位置
	public boolean isHandLeftFront = false;// 左手默认位置
	public boolean isHandRightFront = false;// 右手默认位置
	/**
	 * Centre flags set by jsonCMD cases 1..4. While one is true, the matching completion callback
	 * reports the centring id (1..4) instead of a direction id.
	 */
	public boolean isHeadFBCenter = false;// 点头默认位置
	public boolean isHeadLRCenter = false;// 摇头默认位置
	public boolean isLHandCenter = false;// 左手默认位置
	public boolean isRHandCenter = false;// 右手默认位置
	/**
	 * isHeadNod and isHeadMove are busy flags for cases 5/6 and 7/8. isLHandMove and isRHandMove
	 * are written by setLHandMove and setRHandMove.
	 */
	public boolean isHeadNod = false;// 点头开关
	public boolean isHeadMove = false;// 摇头开关
	public boolean isLHandMove = false;// 左手开关
	public boolean isRHandMove = false;// 右手开关

	/**
	 * When true, the matching move-complete callback reports the repeated-motion ids 13..16 ahead
	 * of every other choice.
	 */
	public boolean isHeadNodComplete = false;// 点头动作
	public boolean isHeadMoveComplete = false;// 摇头动作
	public boolean isLHandMoveComplete = false;// 左手动作
	public boolean isRHandMoveComplete = false;// 右手动作
	/**
	 * Current servo positions, starting at the centre value 90. jsonCMD adds or subtracts the
	 * incoming value and clamps the result: nod to 70..110, shake to 60..120, each hand to
	 * 40..140.
	 */
	public int headNodValue = 90;// 点头电平值
	public int headMoveValue = 90;// 摇头电平值
	public int lHandMoveValue = 90;// 左手电平值
	public int rHandMoveValue = 90; // 右手电平值
	public int rightHandTime;// 右手摆回默认位置用时
	public int leftHandTime;// 左手摆回默认位置用时
	public int LRHeadTime;// 摇头摆回默认位置用时
	public int FBHeadTime;// 点头摆回默认位置用时

	/**
	 * Busy flags, set before and cleared after the blocking work of a case. A command for the same
	 * part arriving meanwhile on another thread breaks out at once; it has already sent OnBegin
	 * but gets no finish message. Cases 1 and 2 share isHeadMoveLock.
	 */
	public boolean isHeadMoveLock = false;// 摇头锁
	public boolean isHeadNodLock = false;// 点头锁
	public boolean isRHandMoveLock = false;// 右手锁
	public boolean isLHandMoveLock = false;// 左手锁

	/**
	 * The JSON given to the three-argument register. Its "package" string is the broadcast action
	 * registerReceiver listens for, and the whole string is passed to the service with the client
	 * registration. It stays empty on the two-argument path, which leaves the package receiver
	 * unregistered.
	 */
	public String mJson = "";
	/**
	 * Gate for jsonCMD, controlCMD, controlCMDwithValue and the long-running loops. A disconnect,
	 * setRun(false) or unregister clears it, after which pending loop iterations skip their
	 * service calls but still sleep.
	 */
	boolean isRun = true;
	/**
	 * Created but not started here. jsonCMD is a plain method call on this object, so it works on
	 * an unstarted thread. setRun(false) nulls the field, and jsonCMD then does nothing until
	 * setRun(true) builds a new one.
	 */
	JsonThread jsonThread = new JsonThread();
	/**
	 * Record which filters broadcastReceiver is registered under, so register and unregister calls
	 * stay paired; unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private boolean mReceiverTag = false;
	private boolean mTestReceiverTag = false;
	/**
	 * Codes carried in the broadcast "id" extra. onReceive maps each to the outgoing id that the
	 * matching clientAPI callback also produces. Codes without a case, such as BACKLONGCLICK,
	 * NOPOWER and HEADNODCOMPLETE, are dropped.
	 */
	public final int LEFTEAR = 0;
	public final int RIGHTEAR = 1;
	public final int BACKCLICK = 2;
	public final int BACKLONGCLICK = 3;
	public final int CHARGESTATUS = 4;
	public final int CHEST = 5;
	public final int EARS = 6;
	public final int FEET = 7;
	public final int HANDS = 8;
	public final int HEADMOVECOMPLETE = 9;
	public final int HEADNODCOMPLETE = 26;
	public final int INFRAREDBACKLEFTFOOT = 10;
	public final int INFRAREDBACKRIGHTFOOT = 11;
	public final int INFRAREDFRONTLEFTFOOT = 12;
	public final int INFRAREDFRONTRIGHTFOOT = 13;
	public final int INFRAREDLEFTBACK = 14;
	public final int INFRAREDRIGHTBACK = 15;
	public final int INFRAREDLEFTCHEST = 16;
	public final int INFRAREDRIGHTCHEST = 17;
	public final int LEFTFOOT = 18;
	public final int LEFTHANDMOVECOMPLETE = 19;
	public final int LEFTHAND = 20;
	public final int NOPOWER = 21;
	public final int ORIENTATION = 22;
	public final int RIGHTFOOT = 23;
	public final int RIGHTHANDMOVECOMPLETE = 24;
	public final int RIGHTHAND = 25;
	public boolean isTest = false;
	/**
	 * Periodic charge report: reads the charge from the service and emits it as an id-50 finish
	 * message, the same id jsonCMD case 50 answers with.
	 */
	private class GetPowerTask extends TimerTask {

		@Override
		public void run() {

			// Reported as "100" while serverAPI is still null.
			String power = 100 + "";

			JSONObject completeAction = new JSONObject();

			try {
				// If getChargeValue throws, control jumps past all the puts, so the listener
				// receives an empty object "{}".
				if (serverAPI != null) {

					power = serverAPI.getChargeValue();
				}

				completeAction.put(ID, 50);
				completeAction.put(FREQ, 0);
				completeAction.put(VALUE, power);
				completeAction.put(STATE, 0);
				completeAction.put(DATA, "");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (RemoteException e) {

				e.printStackTrace();
			}

			// Runs on the Timer's own thread, so OnFinish is called here off the caller's thread.
			if (listener != null) {
				LogM.i("bbb", "completeAction is " + completeAction.toString());
				listener.OnFinish(completeAction.toString());
			}

		}
		
	}

	/**
	 * Registers broadcastReceiver for the action named by mJson's "package". It does nothing when
	 * mJson is null or empty, or when the receiver is already registered.
	 */
	public void registerReceiver() {
		try {
			if (!mReceiverTag) {
				Log.i("fuck", "registerReceiver is " + mJson);
				if (mJson == null || "".equals(mJson)) {
				} else {
					JSONObject jsonObject = new JSONObject(mJson);
					String pkg = jsonObject.getString("package");
					// Set only after getString succeeds. A missing "package" key throws, the catch
					// swallows it, and the tag stays false so a later call can try again.
					mReceiverTag = true;
					IntentFilter filter = new IntentFilter();
					Log.i("fuck", "pkg is " + pkg);
					filter.addAction(pkg);
					mContext.registerReceiver(broadcastReceiver, filter);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Registers the same receiver object under a fixed test action; controlCMDwithValue calls it
	 * when the id is "-1". onReceive still needs a non-empty mJson with "package" before it
	 * handles test broadcasts.
	 */
	public void registerTestReceiver() {
		if (!mTestReceiverTag) {
			mTestReceiverTag = true;
			Log.i("fuck", "registerTestReceiver is " + mJson);
			Log.i("onReceive", "registerTestReceiver");
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.Test");
			mContext.registerReceiver(broadcastReceiver, filter);
		}
	}

	/**
	 * unregisterReceiver drops every filter of the receiver at once. Because the test tag is
	 * cleared with it, a following unRegisterTestReceiver is a no-op rather than a second
	 * unregister.
	 */
	public void unRegisterReceiver() {
		if (mReceiverTag) {
			mReceiverTag = false;
			mTestReceiverTag = false;// 同一个接收器，测试的 action 一并注销
			mContext.unregisterReceiver(broadcastReceiver);
		}
	}

	public void unRegisterTestReceiver() {
		if (mTestReceiverTag) {
			mTestReceiverTag = false;
			mContext.unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Turns sensor broadcasts into finish messages. The action must equal mJson's package or the
	 * test action. The int extras default to 0 when absent, so a broadcast with no "id" is treated
	 * as LEFTEAR.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("fuck", "broadcastReceiver is " + intent.getAction() + mJson);
			Log.i("onReceive", "intent.getAction() is " + intent.getAction()+mJson);
			// mJson is re-parsed on every broadcast; while it is empty, all broadcasts are
			// ignored.
			if (mJson == null || "".equals(mJson)) {
			} else {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(mJson);
					String pkg = jsonObject.getString("package");
					if (intent.getAction().equals(pkg) || intent.getAction().equals("android.intent.action.Test")) {
						int id = intent.getIntExtra("id", 0);
						int value = intent.getIntExtra("value", 0);
						String obj = intent.getStringExtra("obj");
						if (id == 18 || id == 23 || id == 7||id == 3||id == 5) {
							
							LogM.i("TAGonReceive", "id is " + id + " value is " + value);
						}
						// The case labels are final int instance fields initialised with literals,
						// which Java treats as constants. Example: code 6 (EARS) with value 1
						// gives an id-53 message with value "1" and empty data.
						switch (id) {
						case LEFTEAR:
							setComplete(41, value);
							break;
						case RIGHTEAR:
							setComplete(40, value);
							break;
						case BACKCLICK:

							setComplete(58, value);
							break;
						case CHARGESTATUS:

							setComplete(59, value);
							break;
						case CHEST:

							setComplete(46, value);
							break;
						case EARS:

							setComplete(53, value);
							break;
						case FEET:

							setComplete(52, value);
							break;
						case HANDS:

							setComplete(51, value);
							break;
						case HEADMOVECOMPLETE:

							// Routed through the callback stub, so the broadcast path uses the
							// same direction logic as a callback from the service.
							clientAPI.onHeadMoveComplete();
							break;

						case INFRAREDBACKLEFTFOOT:
							setComplete(71, value);
							break;
						case INFRAREDBACKRIGHTFOOT:
							setComplete(72, value);
							break;
						case INFRAREDFRONTLEFTFOOT:
							setComplete(73, value);
							break;
						case INFRAREDFRONTRIGHTFOOT:
							setComplete(74, value);
							break;
						case INFRAREDLEFTBACK:
							setComplete(75, value);
							break;
						case INFRAREDRIGHTBACK:
							setComplete(76, value);
							break;
						case INFRAREDLEFTCHEST:
							setComplete(77, value);
							break;
						case INFRAREDRIGHTCHEST:
							setComplete(78, value);
							break;
						case LEFTFOOT:

							setComplete(44, value);
							break;

						case LEFTHAND:
							setComplete(42, value);
							break;

						case ORIENTATION:

							// The "obj" string extra is passed through unparsed as the value;
							// without it nothing is sent.
							if (obj != null) {

								JSONObject completeAction = new JSONObject();

								try {

									completeAction.put(ID, 60);
									completeAction.put(FREQ, 0);
									completeAction.put(VALUE, obj);
									completeAction.put(STATE, 0);
									// org.json removes a key when it is put with a null value, so
									// these messages carry no "data" member at all.
									completeAction.put(DATA, null);
								} catch (JSONException e) {

									e.printStackTrace();
								}
								LogM.i("sss", "completeAction is "+completeAction.toString());

								if (listener != null) {
									listener.OnFinish(completeAction.toString());
								}
							}
							break;

						case RIGHTFOOT:
							setComplete(45, value);
							break;

						case RIGHTHAND:
							setComplete(43, value);
							break;

						default:
							break;
						}

					}
				} catch (JSONException e) {

					e.printStackTrace();
				} catch (RemoteException e) {

					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Callback stub the service calls after registerClient. Each override logs and emits the same
	 * finish id as its broadcast counterpart; for example, onChestTouchCallback(value) produces id
	 * 46 with that value.
	 */
	ClientAPI clientAPI = new ClientAPI() {

		@Override
		public void callback(String msg) throws RemoteException {
			super.callback(msg);
		}

		@Override
		public void onBackKeyClick(int value) throws RemoteException {
			super.onBackKeyClick(value);
			LogM.i("bbb", "onBackKeyClick value is " + value);
			setComplete(58, value);
		}

		@Override
		public void onChargeStatus(int value) throws RemoteException {
			super.onChargeStatus(value);
			LogM.i("bbb", "onChargeStatus value is " + value);
			setComplete(59, value);

		}

		@Override
		public void onChestTouchCallback(int value) throws RemoteException {
			super.onChestTouchCallback(value);
			LogM.i("Binder", "onChestTouchCallback value is " + value);

			setComplete(46, value);
		}
		
		@Override
		public void onLeftEarTouchCallback(int value) throws RemoteException {
			super.onLeftEarTouchCallback(value);
			LogM.i("bbb", "onLeftEarTouchCallback value is " + value);
			setComplete(41, value);
		}

		@Override
		public void onRightEarTouchCallback(int value) throws RemoteException {
			super.onRightEarTouchCallback(value);
			LogM.i("bbb", "onRightEarTouchCallback value is " + value);
			setComplete(40, value);
		}
		@Override
		public void onEarsTouchCallback(int value) throws RemoteException {
			super.onEarsTouchCallback(value);
			LogM.i("bbb", "onEarsTouchCallback value is " + value);
			setComplete(53, value);
		}

		@Override
		public void onFeetTouchCallback(int value) throws RemoteException {
			super.onFeetTouchCallback(value);
			LogM.i("bbb", "onFeetTouchCallback value is " + value);

			setComplete(52, value);
		}

		@Override
		public void onHandsTouchCallback(int value) throws RemoteException {
			super.onHandsTouchCallback(value);
			LogM.i("bbb", "onHandsTouchCallback value is " + value);

			setComplete(51, value);
		}

		// Picks the completion id from the state left by the last head command, in this priority:
		// repeated shake (14), centring (2), then left (7) or right (8). No flag is reset here, so
		// the report reflects whatever the last command wrote.
		@Override
		public void onHeadMoveComplete() throws RemoteException {
			super.onHeadMoveComplete();

			if (isHeadMoveComplete) {
				setComplete(14);
			} else {
				if (isHeadLRCenter) {
					setComplete(2);
				} else {
					if (isHeadLeft) {
						setComplete(7);
					} else {
						setComplete(8);
					}
				}
			}

		}

		// Same priority for the nod: repeated nod 13, then centring 1, then front 5 or back 6.
		@Override
		public void onHeadNodComplete() throws RemoteException {
			super.onHeadNodComplete();

			if (isHeadNodComplete) {
				setComplete(13);
			} else {
				if (isHeadFBCenter) {
					setComplete(1);
				} else {
					if (isNodFront) {
						setComplete(5);
					} else {
						setComplete(6);
					}

				}
			}
		}

		@Override
		public void onLeftFootTouchCallback(int value) throws RemoteException {
			super.onLeftFootTouchCallback(value);
			LogM.i("bbb", "onLeftFootTouchCallback value is " + value);

			setComplete(44, value);
		}

		// Left hand: repeated swing 15, then centring 3, then 9 or 10 by isHandLeftFront.
		@Override
		public void onLeftHandMoveComplete() throws RemoteException {
			super.onLeftHandMoveComplete();

			if (isLHandMoveComplete) {
				setComplete(15);
			} else {
				if (isLHandCenter) {
					setComplete(3);
				} else {
					if (isHandLeftFront) {
						setComplete(9);
					} else {
						setComplete(10);
					}
				}
			}
		}

		@Override
		public void onLeftHandTouchCallback(int value) throws RemoteException {
			super.onLeftHandTouchCallback(value);

			setComplete(42, value);
		}

		@Override
		public void onNoPower() throws RemoteException {
			super.onNoPower();
		}

		// Orientation is packed as a JSON string with keys x, y and z inside the value field of an
		// id-60 message; the ORIENTATION broadcast uses the same id with its raw "obj" string.
		@Override
		public void onOrientationChange(double x, double y, double z) throws RemoteException {
			super.onOrientationChange(x, y, z);

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("x", x);
				jsonObject.put("y", y);
				jsonObject.put("z", z);

			} catch (JSONException e) {

				e.printStackTrace();
			}
			JSONObject completeAction = new JSONObject();

			try {

				completeAction.put(ID, 60);
				completeAction.put(FREQ, 0);
				completeAction.put(VALUE, jsonObject.toString());
				completeAction.put(STATE, 0);
				completeAction.put(DATA, null);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			LogM.i("sss", "completeAction is "+completeAction.toString());

			if (listener != null) {
				listener.OnFinish(completeAction.toString());
			}
		}

		@Override
		public void onRightFootTouchCallback(int value) throws RemoteException {
			super.onRightFootTouchCallback(value);
			LogM.i("bbb", "onRightFootTouchCallback value is " + value);

			setComplete(45, value);
		}

		// Right hand: repeated swing 16, then centring 4, then 11 or 12 by isHandRightFront.
		@Override
		public void onRightHandMoveComplete() throws RemoteException {
			super.onRightHandMoveComplete();
			if (isRHandMoveComplete) {
				setComplete(16);
			} else {
				if (isRHandCenter) {
					setComplete(4);
				} else {
					if (isHandRightFront) {
						setComplete(11);
					} else {
						setComplete(12);
					}
				}
			}
		}

		@Override
		public void onRightHandTouchCallback(int value) throws RemoteException {
			super.onRightHandTouchCallback(value);
			LogM.i("bbb", "onRightHandTouchCallback value is " + value);

			setComplete(43, value);
		}

		// Long press of the back key reports id 0 with value "0", using the last dataString as its
		// data.
		@Override
		public void onBackKeyLongClick() throws RemoteException {
			super.onBackKeyLongClick();

			setComplete(0);

		}
	};
	/**
	 * Set by register. It is null-checked before every send, so messages raised before register
	 * are dropped.
	 */
	U3DActionCMDListener listener;
	Context mContext;
	ServiceConnection serviceConnection;
	/**
	 * Receives only the infrared reading produced by jsonCMD case 70; the main listener never sees
	 * that result.
	 */
	InitInfraRedListener initInfraRedListener;
	public void setInfraListener(InitInfraRedListener listener){
		this.initInfraRedListener = listener;
	}
	/**
	 * Only logs; nothing works until a register overload binds the service.
	 */
	public U3DActionCMD() {
		LogM.v(TAG, "U3DActionCMD");

	}

	/**
	 * Binds the service with BIND_AUTO_CREATE, and all setup happens in onServiceConnected. mJson
	 * is not set here, so registerReceiver on connect finds it empty and skips the package
	 * receiver unless mJson was assigned beforehand.
	 */
	protected void register(final Context context, final U3DActionCMDListener listener) {

		this.mContext = context;
		this.listener = listener;
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Marks the link down first, so jsonCMD and the running loops stop issuing
				// commands.
				isRun = false;
				if (DEBUG) {

					Log.i("onServiceDisconnected",
							"onServiceDisconnected mJson is " + mJson + " isconnect is " + isRun);
				}
				unRegisterReceiver();
				try {

					// serverAPI still holds the proxy of the lost connection here. The call can
					// fail with DeadObjectException, a RemoteException, which is caught.
					serverAPI.unRegisterClient(clientAPI);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {

				if (DEBUG) {
					Log.i("onServiceDisconnected", "onServiceConnected Task");
				}
				// Runs before serverAPI is assigned, since registering the receiver needs only
				// mContext and mJson.
				registerReceiver();
				isRun = true;

				serverAPI = IRobotServerAPI.Stub.asInterface(service);

				// Cancelling the old task and timer before creating new ones keeps a reconnect
				// from leaving two polls running. New objects are needed because cancelled ones
				// cannot be scheduled again.
				if (getPowerTask != null) {
					getPowerTask.cancel();
				}
				getPowerTask = new GetPowerTask();
				getTimer.cancel();
				getTimer = new Timer();

				// The first report runs immediately (delay 0), then every timeNum*1000 ms, which
				// is every 90 s with the default of 90.
				getTimer.schedule(getPowerTask, 0, timeNum * 1000);

				try {

					// The service calls back into clientAPI only after this registration.
					serverAPI.registerClient(clientAPI);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

			}
		};

		// Naming both the action and the target package makes this an explicit intent, which
		// bindService requires.
		Intent intent = new Intent();
		intent.setAction("com.elbero.actionmanager.service.RobotServerAPI");

		intent.setPackage("com.zwg.rs2_actionmanager");
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

	}

	/**
	 * Binds the same way as the two-argument overload, with three differences. It stores json in
	 * mJson so the package receiver can be registered. It hands json to the service with the
	 * client registration. It polls the charge five times as often.
	 */
	protected void register(final Context context, final U3DActionCMDListener listener, final String json) {

		this.mContext = context;
		this.listener = listener;
		mJson = json;
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				isRun = false;
				if (DEBUG) {

					LogM.i("onServiceDisconnected",
							"onServiceDisconnected mJson is " + mJson + " isconnect is " + isRun);
				}
				unRegisterReceiver();
				try {

					// Uses the json captured at register time, not the current mJson.
					serverAPI.unRegisterClientWithPriority(clientAPI, json);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				isRun = true;
				if (DEBUG) {
					Log.i("toast", "onServiceConnected Task");
				}
				registerReceiver();

				serverAPI = IRobotServerAPI.Stub.asInterface(service);

				

				if (getPowerTask != null) {
					getPowerTask.cancel();
				}
				getPowerTask = new GetPowerTask();
				getTimer.cancel();
				getTimer = new Timer();

				// The period is timeNum*200 ms, which is 18 000 ms with the default of 90.
				getTimer.schedule(getPowerTask, 0, timeNum * 200);

				try {

					serverAPI.registerClientWithPriority(clientAPI, json);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

			}
		};

		Intent intent = new Intent();
		intent.setAction("com.elbero.actionmanager.service.RobotServerAPI");

		intent.setPackage("com.zwg.rs2_actionmanager");
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

	}

	/**
	 * Forwards the three colour components unchanged. jsonCMD case 32 checks serverAPI before
	 * calling this.
	 */
	public void setChestColor(int R, int G, int B) {

		try {
			serverAPI.setChestColor(R, G, B);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setChestLed(boolean isLed) {

		try {
			if (serverAPI != null) {

				serverAPI.setVoice(isLed);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Waits 1.5 s on a new thread before asking the service to enter the mode, so the call itself
	 * returns at once. The request is dropped if the service is not connected when the wait ends.
	 */
	public void u3DMode() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					if (serverAPI != null) {
						serverAPI.u3DMode();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Makes the same call at once; setHomeType below makes it after a 1.5 s wait on its own
	 * thread.
	 */
	public void setHomeTypeAtOnce(int type) {
		try {
			if (serverAPI != null) {
				serverAPI.setHomeType(type);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setHomeType(final int type) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					if (serverAPI != null) {
						serverAPI.setHomeType(type);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public void exitU3DMode() {

		try {
			if (serverAPI != null) {
				serverAPI.exitU3DMode();
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passing false interrupts and discards the JsonThread, then returns limbs and LEDs to
	 * defaults through the outer resetAction. Passing true builds and starts a JsonThread only
	 * when none exists, so repeated true calls do not stack threads.
	 */
	public void setRun(boolean isRun) {
		this.isRun = isRun;
		if (!this.isRun) {
			if (jsonThread != null) {
				// JsonThread.run returns at once, so this interrupt does not reach a jsonCMD
				// running on a caller's thread. Such a command stops issuing service calls only
				// through its isRun checks.
				jsonThread.interrupt();
			}
			jsonThread = null;
			// resetAction does not read its id and data arguments.
			resetAction(48, "");

		} else {
			if (jsonThread == null) {
				jsonThread = new JsonThread();
				jsonThread.start();
			}
		}
	}

	public void cancelStopRobot() {
		try {
			if (serverAPI != null) {
				serverAPI.cancelStopRobot();
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	// 头、手回到默认位置，灯恢复默认，停止行走
	private void resetAction(int id, String data) {
		// Sends the four centring commands with 50 ms gaps, then restores the LEDs and sends the
		// stop commands. Only headNodValue goes back to 90; the other servo fields keep their
		// values. A RemoteException aborts the rest of the sequence, and nothing is sent while
		// disconnected.
		try {
			if (serverAPI != null) {

				headNodValue = 90;

				LogM.i("ming", "headNodValue is " + headNodValue);

				try {
					serverAPI.controlCMD("4");
					Thread.sleep(50);
					serverAPI.controlCMD("19");
					Thread.sleep(50);
					serverAPI.controlCMD("26");
					Thread.sleep(50);
					serverAPI.controlCMD("33");
					Thread.sleep(50);
					ledDefault();
					serverAPI.controlCMD("50");
					serverAPI.controlCMD("52");
					serverAPI.controlCMD("54");
					serverAPI.controlCMD("56");
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends three LED commands. Within this class it is reached only after serverAPI has been
	 * checked as non-null.
	 */
	public void ledDefault() {

		try {

			serverAPI.controlCMD("39");
			serverAPI.controlCMD("41");
			serverAPI.controlCMD("43");

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Teardown order matters: the posture reset and mode exit need the live service, so they go
	 * first, followed by receivers, timers, client deregistration and finally unbind. mContext
	 * must have been set by a register overload, and a second call throws because the connection
	 * is no longer bound.
	 */
	public void unregister() {

		resetAction(48, "");
		exitU3DMode();
		isRun = false;
		unRegisterReceiver();
		unRegisterTestReceiver();

		if (DEBUG) {
			LogM.i("onServiceDisconnected", "unregister mJson is " + mJson + " isconnect is " + isRun);
		}
		try {
			LogM.i("toast", "mJson is " + mJson);
			if (getPowerTask != null) {
				getPowerTask.cancel();
			}
			timer.cancel();
			getTimer.cancel();
			if (serverAPI != null) {
				// Deregisters with the current mJson, which is empty on the two-argument register
				// path.
				serverAPI.unRegisterClientWithPriority(clientAPI, mJson);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		mContext.unbindService(serviceConnection);

	}

	/**
	 * The id "-1" is special: it registers the test receiver and is forwarded even while isRun is
	 * false. Other ids are sent only when isRun is true and the service is connected.
	 */
	public void controlCMDwithValue(String id, int value) {
		
		if ("-1".equals(id)) {
			registerTestReceiver();
			if (serverAPI != null) {
				try {
					serverAPI.controlCMDsetValue(id, value);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} else if (isRun) {
			try {
				if (serverAPI != null) {
					serverAPI.controlCMDsetValue(id, value);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Forwards a raw command string when running and connected; otherwise the call is silently
	 * ignored.
	 */
	public void controlCMD(String id) {
		if (isRun) {
			try {
				if (serverAPI != null) {
					
					serverAPI.controlCMD(id);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Returns 0 when not connected or on a remote failure, so that case looks the same as a real
	 * reading of 0. The two getters below behave the same way.
	 */
	public int getHeadVersion() {
		int result = 0;
		try {
			if (serverAPI != null) {
				result = serverAPI.getHeadVersion();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public double getBodyVersion() {
		double result = 0;
		try {
			if (serverAPI != null) {
				result = serverAPI.getBodyVersion();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setIICBodyPause() {

		try {
			if (serverAPI != null) {
				serverAPI.setIICBodyPause();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void setIICHeadPause() {
		try {
			if (serverAPI != null) {
				serverAPI.setIICHeadPause();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int downloadBodySCM(String path) {
		int result = 0;
		try {
			if (serverAPI != null) {
				result = serverAPI.downloadBodySCM(path);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	public void forceCloseRobot() {
		LogM.i("shutdown", "forceCloseRobot");
		try {
			if (serverAPI != null) {
				serverAPI.forceCloseRobot();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	public void setChargeRobot() {
		try {
			if (serverAPI != null) {
				serverAPI.setChargeRobot();
			} 
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 将点头值吸附到最接近的 70 / 90 / 110
	 * @param value
	 */
	public void setHeadNodValue(int value) {
		// Snaps the value to the nearest of 70, 90 and 110 by absolute distance. Ties go to 90
		// because the first test uses <=, so both 80 and 100 become 90. For example, 78 is 8 from
		// 70 and 12 from 90, so it becomes 70; 125 is 15 from 110 and becomes 110.
		this.headNodValue = value;
		if (Math.abs(headNodValue - 90) <= Math.abs(headNodValue - 70)
				&& Math.abs(headNodValue - 90) <= Math.abs(headNodValue - 110)) {
			headNodValue = 90;
		} else if (Math.abs(headNodValue - 70) < Math.abs(headNodValue - 90)
				&& Math.abs(headNodValue - 70) < Math.abs(headNodValue - 110)) {
			headNodValue = 70;
		} else if (Math.abs(headNodValue - 110) < Math.abs(headNodValue - 70)
				&& Math.abs(headNodValue - 110) < Math.abs(headNodValue - 90)) {
			headNodValue = 110;
		}

	};

	/**
	 * Entry point for action commands. It hands off to the current JsonThread object, so calls are
	 * dropped after setRun(false) until setRun(true).
	 */
	public void jsonCMD(String json) {
		LogM.i("onServiceDisconnected", " mJson is " + mJson + " isconnect is " + isRun);
		LogM.i("onServiceDisconnected", "isConnect is " + isRun + "json is " + json);
		if (jsonThread != null) {
			jsonThread.jsonCMD(json);
		}
	}

	/**
	 * Holds the command decoder. Its run method adds nothing to Thread.run, so jsonCMD and all its
	 * sleeps execute on whichever thread calls the outer jsonCMD, blocking it for the length of
	 * the action.
	 */
	private class JsonThread extends Thread {

		@Override
		public void run() {
			super.run();

		}

		/**
		 * Decodes one command with keys id, freq, value and data, and sends OnBegin. It then
		 * performs the action synchronously and sends OnFinish through a setComplete overload. The
		 * whole call is ignored while isRun is false.
		 */
		public void jsonCMD(String json) {

			if (isRun) {
				int id = 0;
				boolean isBegin = false;
				try {

					int freq = 0;
					int value = 0;
					String data = "";
					String valueString = "";
					// Absent or null keys keep their defaults of 0 or "". An object without an id
					// therefore does nothing after OnBegin, because of the id > 0 test.
					JSONObject jsonObject = new JSONObject(json);
					if (!jsonObject.isNull(ID)) {

						id = jsonObject.getInt(ID);
					}
					if (!jsonObject.isNull(FREQ)) {

						freq = jsonObject.getInt(FREQ);
					}
					Log.i("tttt", "jsonObject is " + json);
					if (!jsonObject.isNull(VALUE)) {
						// For these four ids, value is itself a JSON string that the case parses
						// later. For all other ids it must be numeric; otherwise getInt throws
						// before OnBegin and no message is sent at all.
						if (id == 24 ||id == 28||id == 32||id == 36) {
							valueString = jsonObject.getString(VALUE);
						}else{
							value = jsonObject.getInt(VALUE);
						}

					}
					Log.i("tttt", "valueString is "+valueString);
					// dataString is overwritten only when DATA is present. For a command without
					// DATA, OnBegin therefore carries the previous command's data, while the
					// finish message carries the local "".
					if (!jsonObject.isNull(DATA)) {
						dataString = jsonObject.getString(DATA);
						data = jsonObject.getString(DATA);
					}
					// The begin message has state 1 and value "0"; the finish messages built by
					// setComplete use state 0.
					JSONObject prepareAction = new JSONObject();
					prepareAction.put(ID, id);
					prepareAction.put(FREQ, 0);
					prepareAction.put(VALUE, "0");
					prepareAction.put(STATE, 1);
					prepareAction.put(DATA, dataString);

					// 准备方法
					if (listener != null) {

						listener.OnBegin(prepareAction.toString());
					}
					// Records that OnBegin went out, so a JSONException from here on, such as a
					// bad nested value, still produces a finish message through setComplete(id).
					isBegin = true;

					if (DEBUG) {
						Log.i("toast",
								"id is " + id + " freq is " + freq + " value is " + value + " return sign is "
										+ dataString);
					}

					// Ids 22, 23, 35, 39..47, 51..53, 58..60, 67..69 and anything above 70 reach
					// the default branch and end with OnBegin only.
					if (id > 0) {
						switch (id) {

						// Cases 1..4 each centre one part: set the centre flag read by the
						// completion callbacks, send one command, then wait 500 ms and report.
						case 1:
							if (isHeadMoveLock) {

								break;
							}
							isHeadMoveLock = true;

							isHeadFBCenter = true;

							if (serverAPI != null) {

								serverAPI.controlCMD("4");
							}
							// setTimeCallBack blocks for 500 ms here, so the lock stays held for
							// the whole wait.
							setTimeCallBack(id, 500, data);

							isHeadMoveLock = false;

							break;

						case 2:

							if (isHeadMoveLock) {

								break;
							}
							isHeadMoveLock = true;

							isHeadLRCenter = true;

							if (serverAPI != null) {

								serverAPI.controlCMD("19");
							}
							setTimeCallBack(id, 500, data);

							isHeadMoveLock = false;

							break;

						case 3:

							if (isLHandMoveLock) {
								break;
							}
							isLHandMoveLock = true;

							isLHandCenter = true;

							if (serverAPI != null) {

								serverAPI.controlCMD("26");
							}
							setTimeCallBack(id, 500, data);

							isLHandMoveLock = false;

							break;

						case 4:
							if (isRHandMoveLock) {
								break;
							}
							isRHandMoveLock = true;

							isRHandCenter = true;

							if (serverAPI != null) {

								serverAPI.controlCMD("33");
							}
							setTimeCallBack(id, 500, data);

							isRHandMoveLock = false;

							break;

						// Cases 5..12 step one servo by value from its current position and clamp
						// only on the side being moved toward. Example for case 5: headNodValue 90
						// with value 30 gives 120, clamped to 110 and sent on channel "1". Case 6
						// subtracts, with a floor of 70.
						case 5:
							if (isHeadNod) {
								break;
							}
							isHeadNod = true;
							isNodFront = true;
							FBHeadTime = 0;
							headNodValue = headNodValue + value;
							if (headNodValue > 110) {
								headNodValue = 110;
							}
							Log.i("headNodValue", "headNodValue is " + headNodValue);
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("1", headNodValue);
							}
							setTimeCallBack(id, 500, data);

							isHeadNod = false;
							break;
						case 6:
							if (isHeadNod) {
								break;
							}
							isHeadNod = true;
							isNodFront = false;
							FBHeadTime = 0;
							headNodValue = headNodValue - value;
							if (headNodValue < 70) {
								headNodValue = 70;
							}
							Log.i("headNodValue", "headNodValue is " + headNodValue);
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("1", headNodValue);
							}
							setTimeCallBack(id, 500, data);

							isHeadNod = false;
							break;
						// Shake channel "16": case 7 subtracts with a floor of 60, case 8 adds
						// with a ceiling of 120. For example, 90 - 15 = 75.
						case 7:
							if (isHeadMove) {
								break;
							}
							isHeadMove = true;
							isHeadLeft = true;
							LRHeadTime = 0;
							headMoveValue = headMoveValue - value;
							if (headMoveValue < 60) {
								headMoveValue = 60;
							}
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("16", headMoveValue);
							}
							setTimeCallBack(id, 500, data);

							isHeadMove = false;
							break;
						case 8:
							if (isHeadMove) {
								break;
							}
							isHeadMove = true;
							isHeadLeft = false;
							LRHeadTime = 0;
							headMoveValue = headMoveValue + value;
							if (headMoveValue > 120) {
								headMoveValue = 120;
							}
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("16", headMoveValue);
							}
							setTimeCallBack(id, 500, data);

							isHeadMove = false;
							break;

						// Hand channels "23" (left) and "30" (right): cases 9 and 11 subtract with
						// a floor of 40, cases 10 and 12 add with a ceiling of 140.
						case 9:
							if (isLHandMoveLock) {
								break;
							}
							isLHandMoveLock = true;
							leftHandTime = 0;
							isHandLeftFront = true;
							lHandMoveValue = lHandMoveValue - value;
							if (lHandMoveValue < 40) {
								lHandMoveValue = 40;
							}
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("23", lHandMoveValue);
							}
							setTimeCallBack(id, 500, data);

							isLHandMoveLock = false;

							break;
						case 10:

							if (isLHandMoveLock) {
								break;
							}
							isLHandMoveLock = true;
							isHandLeftFront = false;
							leftHandTime = 0;
							lHandMoveValue = lHandMoveValue + value;
							if (lHandMoveValue > 140) {
								lHandMoveValue = 140;
							}
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("23", lHandMoveValue);
							}
							setTimeCallBack(id, 500, data);

							isLHandMoveLock = false;
							break;
						case 11:
							if (isRHandMoveLock) {
								break;
							}
							isRHandMoveLock = true;
							rightHandTime = 0;
							isHandRightFront = true;
							rHandMoveValue = rHandMoveValue - value;
							if (rHandMoveValue < 40) {
								rHandMoveValue = 40;
							}
							if (serverAPI != null) {
								serverAPI.controlCMDsetValue("30", rHandMoveValue);
							}
							setTimeCallBack(id, 500, data);
							isRHandMoveLock = false;
							break;
						case 12:

							if (isRHandMoveLock) {
								break;
							}
							isRHandMoveLock = true;
							rightHandTime = 0;
							isHandRightFront = false;
							rHandMoveValue = rHandMoveValue + value;
							if (rHandMoveValue > 140) {
								rHandMoveValue = 140;
							}
							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("30", rHandMoveValue);
							}
							setTimeCallBack(id, 500, data);

							isRHandMoveLock = false;
							break;
						// 点头
						case 13:

							// value is a count of nod cycles on channel "1", each lasting 2 s,
							// followed by a 1.5 s wait. Value 3 therefore takes about 7.5 s before
							// OnFinish. freq is passed on, but setHeadNod does not use it.
							if (isHeadNodLock) {
								break;
							}
							isHeadNodLock = true;

							headNodValue = 90;// 点头结束于 90，value 是次数

							isHeadNodComplete = false;
							setHeadNod(1, freq, false, value);
							setTimeCallBack(id, 1500, data);

							isHeadNodLock = false;
							break;
						// 摇头
						case 14:
							// Repeated shake on channel "16": 2 s per count plus the 1.5 s wait.
							if (isHeadMoveLock) {
								break;
							}
							isHeadMoveLock = true;

							headMoveValue = 90;// 摇头结束于 90，value 是次数

							isHeadMoveComplete = false;
							setHeadMove(16, freq, false, value);
							setTimeCallBack(id, 1500, data);

							isHeadMoveLock = false;
							break;
						// 左手
						case 15:
							if (isLHandMoveLock) {
								break;
							}
							isLHandMoveLock = true;

							// value is a count of swings on channel "23". Each swing takes 1.5 s,
							// plus 0.5 s to settle at 90.
							setHandMoveCallBack(id, value, data, 23);
							isLHandMoveLock = false;
							break;
						// 右手
						case 16:
							LogM.i("bbb", id + "");
							if (isRHandMoveLock) {
								break;
							}
							isRHandMoveLock = true;

							setHandMoveCallBack(id, value, data, 30);

							isRHandMoveLock = false;
							break;
						// 行走
						case 17:

							// Stops walking and reports at once.
							if (serverAPI != null) {

								stopMove();

							}
							setComplete(id, data);
							break;

						case 18:

							// Above 3000 ms, the walk is a single timed move ending in one finish
							// message. At 3000 or below, it runs as two timed phases, each ending
							// with its own finish message, so the listener sees two OnFinish
							// messages and the action takes 2 × value ms. Case 19 does the same
							// with its own start command.
							if (value > 3000) {

								if (serverAPI != null) {

									serverAPI.controlCMD("49");

								}
								setMoveCallBack(id, value, data);

								break;
							}
							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("49");
								serverAPI.controlCMD("53");

							}
							setMoveCallBack(id, value, data);

							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("49");
								serverAPI.controlCMD("55");

							}
							setMoveCallBack(id, value, data);
							break;

						case 19:

							if (value > 3000) {

								if (serverAPI != null) {

									serverAPI.controlCMD("51");

								}
								setMoveCallBack(id, value, data);

								break;
							}
							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("51");
								serverAPI.controlCMD("53");

							}
							setMoveCallBack(id, value, data);

							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("51");
								serverAPI.controlCMD("55");

							}
							setMoveCallBack(id, value, data);

							break;

						case 20:

							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("49");
								serverAPI.controlCMD("53");

							}
							setMoveCallBack(id, value, data);
							break;
						case 21:

							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("49");
								serverAPI.controlCMD("55");

							}
							setMoveCallBack(id, value, data);
							break;

						// Cases 24 and 28 read the numeric "s" from the value string. A missing
						// "s" throws after OnBegin, which then reports through setComplete(id).
						case 24:

							JSONObject object24 = new JSONObject(valueString);

							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("9", object24.getInt("s"));
							}
							setComplete(id, data);
							break;

						case 25:

							if (serverAPI != null) {
								serverAPI.controlCMD("8");
							}
							setComplete(id, data);
							break;

						// Cases 26/27, 30/31, 34 and 38 run LED blink or fade loops on fixed
						// channels. freq sets the step timing in ms and value the number of
						// cycles.
						case 26:

							ledTwinkle(9, freq, value, id, data);
							break;

						case 27:

							ledShade(9, freq, value, id, data);
							break;

						case 28:

							JSONObject object28 = new JSONObject(valueString);

							if (serverAPI != null) {
								serverAPI.controlCMDsetValue("11", object28.getInt("s"));
							}
							setComplete(id, data);
							break;

						case 29:

							if (serverAPI != null) {

								serverAPI.controlCMD("10");
							}
							setComplete(id, data);
							break;

						case 30:

							ledTwinkle(11, freq, value, id, data);
							break;

						case 31:

							ledShade(11, freq, value, id, data);
							break;

						case 32:

							// Reads "r", "g" and "b" from the value string and sends them as
							// given, with no range check.
							JSONObject object32 = new JSONObject(valueString);
							int Red = object32.getInt("r");
							int Green = object32.getInt("g");
							int Blue = object32.getInt("b");

							if (serverAPI != null) {
								
								setChestColor(Red, Green, Blue);
							}
							setComplete(id, data);
							break;

						case 33:

							if (serverAPI != null) {

								serverAPI.controlCMD("38");
							}
							setComplete(id, data);
							break;

						case 34:
							ledTwinkle(38, freq, value, id, data);
							break;

						// Any positive "s" is collapsed to 1 and written to all three LED
						// channels; zero or a negative value is sent unchanged.
						case 36:

							JSONObject object36 = new JSONObject(valueString);
							int bled = object36.getInt("s");
							if (bled > 0) {
								bled = 1;

							}

							if (serverAPI != null) {

								serverAPI.controlCMDsetValue("39", bled);
								serverAPI.controlCMDsetValue("41", bled);
								serverAPI.controlCMDsetValue("43", bled);
							}
							setComplete(id, data);
							break;

						case 37:

							if (serverAPI != null) {

								serverAPI.controlCMD("40");
								serverAPI.controlCMD("42");
								serverAPI.controlCMD("44");

							}
							setComplete(id, data);
							break;

						case 38:

							ledTwinkle(44, freq, value, id, data);
							break;

						// Hands off to JsonThread's own resetAction, which sends no finish
						// message, so this id produces OnBegin only.
						case 48:

							resetAction(id, data);
							break;

						case 49:
							LogM.i("charge140","49");

							if (serverAPI != null) {
								serverAPI.controlCMD("140");
							}
							setComplete(id, data);
							break;

						// Reports the service's charge string as the value. When not connected,
						// getChargeValue returns null, and the concatenation in setComplete turns
						// it into the text "null".
						case 50:
							
							
								String chargeValue = getChargeValue();
							
							setComplete(id,chargeValue,  data);

							break;

						// Cases 54..57 are timed walking patterns. For 54 and 55, value is
						// milliseconds per phase; for 56 and 57, it is a count of 6 s periods. The
						// finish message follows when the pattern ends.
						case 54:

							LogM.i("bbb", id + "");
							setLeftNBackMove(id, freq, false, value);
							setComplete(id, data);
							break;
						case 55:
							LogM.i("bbb", id + "");
							setRightNBackMove(id, freq, false, value);
							setComplete(id, data);
							break;
						case 56:
							setLeftRound(id, freq, false, value);
							setComplete(id, data);
							break;
						case 57:
							setRightRound(id, freq, false, value);
							setComplete(id, data);
							break;

						// Starts a movement and leaves setMoveCallBack to stop it after value ms.
						case 61:
							LogM.i("bbb", id + "");
							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("59");

							}
							setMoveCallBack(id, value, data);

							break;

						case 62:
							LogM.i("bbb", id + "");
							if (serverAPI != null) {

								stopMove();
								serverAPI.controlCMD("58");

							}
							setMoveCallBack(id, value, data);

							break;
						// Moves for value × 6 s, then stops; value 2 blocks for 12 s. An interrupt
						// skips the finish message.
						case 63:
							LogM.i("bbb", id + "");
							try {
								if (serverAPI != null && isRun) {

									stopMove();
									serverAPI.controlCMD("58");
									for (int i = 0; i < value; i++) {
										Thread.sleep(6 * 1000);
									}

									stopMove();
								}
								setComplete(id, data);
							} catch (RemoteException e) {

								e.printStackTrace();
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							break;
						case 64:
							LogM.i("bbb", id + "");
							try {
								if (serverAPI != null && isRun) {

									stopMove();
									serverAPI.controlCMD("59");
									for (int i = 0; i < value; i++) {
										Thread.sleep(6 * 1000);
									}

									stopMove();
								}
								setComplete(id, data);
							} catch (RemoteException e) {

								e.printStackTrace();
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							break;
						// Runs two opposite movements of value ms each, then stops; case 66 runs
						// the same pair in reverse order.
						case 65:
							LogM.i("bbb", id + "");
							try {
								if (serverAPI != null && isRun) {

									stopMove();
									serverAPI.controlCMD("58");
									Thread.sleep(value);

									serverAPI.controlCMD("59");
									Thread.sleep(value);

									stopMove();
								}
								setComplete(id, data);
							} catch (RemoteException e) {

								e.printStackTrace();
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							break;
						case 66:
							LogM.i("bbb", id + "");
							try {
								if (serverAPI != null && isRun) {

									stopMove();
									serverAPI.controlCMD("59");
									Thread.sleep(value);

									serverAPI.controlCMD("58");
									Thread.sleep(value);

									stopMove();
								}
								setComplete(id, data);
							} catch (RemoteException e) {

								e.printStackTrace();
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							break;

					
						// The infrared reading goes only to initInfraRedListener, as an id-70
						// message. The main listener gets OnBegin but no finish for this id.
						case 70:
							try {
								if (serverAPI != null) {

									String result =serverAPI.getInfraRed();
									
									
									JSONObject completeAction = new JSONObject();

									try {

										completeAction.put(ID, 70);
										completeAction.put(FREQ, 0);
										completeAction.put(VALUE, result);
										completeAction.put(STATE, 0);
										completeAction.put(DATA, null);
									} catch (JSONException e) {

										e.printStackTrace();
									}
									LogM.i("sss", "completeAction is "+completeAction.toString());

									if (initInfraRedListener != null) {
										initInfraRedListener.callback(completeAction.toString());
									}
								}

							} catch (RemoteException e) {

								e.printStackTrace();
							}

							break;

						default:

							break;
						}
					}
				}  catch (JSONException e) {
					// A JSONException before OnBegin, such as malformed text or a non-numeric id,
					// sends nothing. After OnBegin, the finish message comes from setComplete(id),
					// whose data is dataString.
					if (DEBUG) {

						LogM.i("json", e.getMessage() + "," + e.getCause());
					}
					e.printStackTrace();
					if (isBegin) {
						setComplete(id);
					}
				} catch (RemoteException e) {

					if (DEBUG) {

						LogM.i("json", e.getMessage() + "," + e.getCause());
					}
					e.printStackTrace();
				} 

			}

		}

		/**
		 * Swings hand channel cmd between 60 and 120 value times, then returns it to 90 and
		 * reports. An interrupt ends the swinging early but still centres and reports; a
		 * RemoteException skips only that one swing.
		 */
		private void setHandMoveCallBack(int id, int value, String data, int cmd) {

			for (int i = 0; i < value; i++) {

				try {
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(cmd + "", 60);
					}

					Thread.sleep(500);

					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(cmd + "", 120);
					}

					Thread.sleep(1000);

				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				} catch (RemoteException e) {
					e.printStackTrace();

				}

			}

			try {
				if (serverAPI != null && isRun) {

					serverAPI.controlCMDsetValue(cmd + "", 90);
					Thread.sleep(500);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			setComplete(id, data);
		}

		/**
		 * Waits value ms and reports. Nod steps 5 and 6 get an extra 500 ms, so 500 + 500 = 1000
		 * ms.
		 */
		private void setTimeCallBack(int id, int value, String data) {
			LogM.i("test", value + "");
			try {
				Thread.sleep(value);
				if (id == 5||id == 6) {
					Thread.sleep(500);	
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			setComplete(id, data);

		}

		/**
		 * Waits value ms while the movement runs, reports completion, and only then sends the stop
		 * commands. The listener therefore hears of the finish just before the robot is told to
		 * stop.
		 */
		private void setMoveCallBack(int id, int value, String data) {
			LogM.i("test", value + "");
			try {
				Thread.sleep(value);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			setComplete(id, data);
			stopMove();
		}

		/**
		 * Writes 0, then runs value cycles: wait freq ms, write 111, wait freq ms, write 0. Each
		 * cycle lasts 2 × freq ms, so freq 250 with value 4 gives 2 s. It then sends cmd as a
		 * plain command and reports.
		 */
		private void ledTwinkle(int cmd, int freq, int value, int id, String data) {

			try {

				if (serverAPI != null) {
					
					serverAPI.controlCMDsetValue(cmd + "", 0);
				}
			} catch (RemoteException e) {

				e.printStackTrace();
			}
			for (int i = 0; i < value; i++) {
				try {

					Thread.sleep(freq);

					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(cmd + "", 111);
					}
					Thread.sleep(freq);

					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(cmd + "", 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			try {
				if (serverAPI != null) {
					serverAPI.controlCMD(cmd + "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			setComplete(id, data);
		}

		private void ledShade(int cmd, int freq, int value, int id, String data) {

			try {
				if (serverAPI != null) {
					
					serverAPI.controlCMDsetValue(cmd + "", 0);
				}
			} catch (RemoteException e) {

				e.printStackTrace();
			}

			for (int i = 0; i < value; i++) {

				// Within each fade cycle, light rises by one per step. With freq 1000, the step is
				// 10, giving 100 steps with light 0..99 and 10 ms sleeps, about 1 s per cycle. A
				// freq below 100 makes the sleep 0 with freq steps of 1; a freq of 0 or less sends
				// nothing in the inner loop.
				int light = 0;
				try {
					// 步长至少为 1，避免 freq < 100 时死循环
					for (int j = 0; j < freq; j += Math.max(1, freq / 100)) {

						if (serverAPI != null) {
							
							serverAPI.controlCMDsetValue(cmd + "", light);
						}
						Thread.sleep(freq / 100);
						light++;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			try {
				if (serverAPI != null) {
					
					serverAPI.controlCMD(cmd + "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			setComplete(id, data);
		}

		/**
		 * Same reset as the outer resetAction, plus the commands "9" and "11" before ledDefault.
		 * These are the same strings that cases 24..31 use as LED channels.
		 */
		private void resetAction(int id, String data) {
			try {
				if (serverAPI != null) {
					
					headNodValue = 90;

					LogM.i("ming", "headNodValue is " + headNodValue);

					try {
						serverAPI.controlCMD("4");
						Thread.sleep(50);
						serverAPI.controlCMD("19");
						Thread.sleep(50);
						serverAPI.controlCMD("26");
						Thread.sleep(50);
						serverAPI.controlCMD("33");
						Thread.sleep(50);
						serverAPI.controlCMD("9");
						serverAPI.controlCMD("11");
						ledDefault();
						serverAPI.controlCMD("50");
						serverAPI.controlCMD("52");
						serverAPI.controlCMD("54");
						serverAPI.controlCMD("56");
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		/**
		 * id is the command channel; case 13 passes 1, the nod channel of cases 5 and 6. Each
		 * cycle writes 110 for 500 ms, 70 for 1000 ms, then 90 for 500 ms. isRun is checked before
		 * every write, but the sleeps continue, so clearing it midway still takes the remaining
		 * time.
		 */
		private void setHeadNod(int id, int freq, boolean isHalf, int value) {
			LogM.i("toast", "setHeadNod");
			try {

				for (int i = 0; i < value; i++) {
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 110);
					}
					Thread.sleep(500);
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 70);
					}
					Thread.sleep(1000);
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 90);
					}
					Thread.sleep(500);

				}

				LogM.i("toast", "setHandNod end");
			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}

		/**
		 * Sends the five stop commands. On a RemoteException, the error is logged and the
		 * remaining stops in the list are skipped.
		 */
		private void stopMove() {
			if (serverAPI != null) {
				try {
					
					serverAPI.controlCMD("50");
					serverAPI.controlCMD("52");
					serverAPI.controlCMD("54");
					serverAPI.controlCMD("56");
					serverAPI.controlCMD("57");
				} catch (RemoteException e) {
					e.printStackTrace();

				}
			}
		}

		/**
		 * Runs two phases of value ms each, with stopMove before every new direction pair, and
		 * ends with a final stop. freq and isHalf are not read.
		 */
		private void setLeftNBackMove(int id, int freq, boolean isHalf, int value) {
			try {
				if (serverAPI != null && isRun) {
					stopMove();
					serverAPI.controlCMD("49");
					serverAPI.controlCMD("53");
				}

				Thread.sleep(value);
				if (serverAPI != null && isRun) {
					stopMove();
					serverAPI.controlCMD("51");
					serverAPI.controlCMD("53");
				}

				Thread.sleep(value);
				if (serverAPI != null && isRun) {
					stopMove();
				}

			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}

		/**
		 * Holds one movement for value × 6 s, then stops it.
		 */
		private void setLeftRound(int id, int freq, boolean isHalf, int value) {
			try {
				if (serverAPI != null && isRun) {
					stopMove();
					serverAPI.controlCMD("49");
					serverAPI.controlCMD("53");
				}
				for (int i = 0; i < value; i++) {
					Thread.sleep(6 * 1000);
				}
				if (serverAPI != null && isRun) {

					stopMove();

				}

			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}

		private void setRightNBackMove(int id, int freq, boolean isHalf, int value) {

			try {
				if (serverAPI != null && isRun) {
					stopMove();
					serverAPI.controlCMD("49");
					serverAPI.controlCMD("55");
				}

				Thread.sleep(value);
				if (serverAPI != null && isRun) {
					stopMove();
					serverAPI.controlCMD("51");
					serverAPI.controlCMD("55");
				}

				Thread.sleep(value);
				if (serverAPI != null && isRun) {
					stopMove();
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		private void setRightRound(int id, int freq, boolean isHalf, int value) {
			try {
				if (serverAPI != null && isRun) {
					stopMove();
					serverAPI.controlCMD("49");
					serverAPI.controlCMD("55");
				}
				for (int i = 0; i < value; i++) {
					Thread.sleep(6 * 1000);
				}
				if (serverAPI != null && isRun) {

					stopMove();

				}

			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}

		/**
		 * Shake cycle on channel id (16 from case 14): 120, 90, 60, 90 at 500 ms each, so 2 s per
		 * count.
		 */
		private void setHeadMove(int id, int freq, boolean isHalf, int value) {
			try {

				for (int i = 0; i < value; i++) {
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 120);
					}
					Thread.sleep(500);
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 90);
					}
					Thread.sleep(500);
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 60);
					}
					Thread.sleep(500);
					if (serverAPI != null && isRun) {

						serverAPI.controlCMDsetValue(id + "", 90);
					}
					Thread.sleep(500);

				}
			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}

		/**
		 * With isHalf false, drives the channel to 30 and marks the hand as moving. With isHalf
		 * true, drives it to 150, clears that flag and counts lHandMoveValue down, setting
		 * isLHandMoveComplete when it reaches 0. That is the same field cases 9 and 10 treat as a
		 * position.
		 */
		private void setLHandMove(int id, int freq, boolean isHalf) {

			try {

				if (isHalf) {
					lHandMoveValue--;
					isLHandMove = false;
					if (serverAPI != null) {
						
						serverAPI.controlCMDsetValue(id + "", 150);
					}

					if (lHandMoveValue == 0) {
						isLHandMoveComplete = true;
					}
				} else {

					isLHandMove = true;

					if (serverAPI != null) {
						serverAPI.controlCMDsetValue(id + "", 30);
					}

				}
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}

		/**
		 * Mirrors setLHandMove using the right-hand fields.
		 */
		private void setRHandMove(int id, int freq, boolean isHalf) {
			try {

				if (isHalf) {
					rHandMoveValue--;
					isRHandMove = false;
					if (serverAPI != null) {
						serverAPI.controlCMDsetValue(id + "", 150);
					}

					if (rHandMoveValue == 0) {
						isRHandMoveComplete = true;
					}
				} else {

					isRHandMove = true;

					if (serverAPI != null) {
						serverAPI.controlCMDsetValue(id + "", 30);
					}

				}
			} catch (RemoteException e) {

				e.printStackTrace();
			}

		}
	}

	/**
	 * Finish message with value "0" and the shared dataString. Callbacks and error paths use it
	 * when they have no data of their own.
	 */
	private void setComplete(int id) {
		JSONObject completeAction = new JSONObject();

		try {

			completeAction.put(ID, id);
			completeAction.put(FREQ, 0);
			completeAction.put(VALUE, "0");
			completeAction.put(STATE, 0);
			completeAction.put(DATA, dataString);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		LogM.i("bbb", "completeAction is "+completeAction.toString());

		if (listener != null) {
			listener.OnFinish(completeAction.toString());
		}
	}

	/**
	 * Finish message for sensor events: the value as text and empty data.
	 */
	private void setComplete(int id, int value) {
		JSONObject completeAction = new JSONObject();

		try {

			completeAction.put(ID, id);
			completeAction.put(FREQ, 0);
			completeAction.put(VALUE, value + "");
			completeAction.put(STATE, 0);
			completeAction.put(DATA, "");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		LogM.i("bbb", "completeAction is "+completeAction.toString());
		if (listener != null) {
			listener.OnFinish(completeAction.toString());
		}
	}

	/**
	 * Finish message for completed commands, echoing the command's own data; it logs after
	 * notifying the listener.
	 */
	private void setComplete(int id, String data) {
		JSONObject completeAction = new JSONObject();

		try {

			completeAction.put(ID, id);
			completeAction.put(FREQ, 0);
			completeAction.put(VALUE, "0");
			completeAction.put(STATE, 0);
			completeAction.put(DATA, data);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (listener != null) {
			listener.OnFinish(completeAction.toString());
		}
		
		LogM.i("555", "completeAction is "+completeAction.toString());
	}

	/**
	 * Numeric value with the command's data; nothing is logged.
	 */
	private void setComplete(int id, int value, String data) {
		JSONObject completeAction = new JSONObject();

		try {

			completeAction.put(ID, id);
			completeAction.put(FREQ, 0);
			completeAction.put(VALUE, value + "");
			completeAction.put(STATE, 0);
			completeAction.put(DATA, data);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (listener != null) {
			listener.OnFinish(completeAction.toString());
		}
	}

	/**
	 * Returns null when not connected or when the remote call fails.
	 */
	public String getChargeValue() {

		String result = null;
		if (serverAPI != null) {
			try {
				result = serverAPI.getChargeValue();
			} catch (RemoteException e) {
			}
		}

		return result;
	}

	/**
	 * Returns 0 when not connected or on failure; getChargeStatus below behaves the same way.
	 */
	public int getWifiValue() {

		int result = 0;
		if (serverAPI != null) {
			try {
				result = serverAPI.getWifiValue();
			} catch (RemoteException e) {
			}
		}

		return result;
	}

	public int getChargeStatus() {

		int result = 0;
		if (serverAPI != null) {
			try {
				result = serverAPI.getChargeStatus();
			} catch (RemoteException e) {
			}
		}

		return result;
	}
	/**
	 * String value with the command's data; value + "" turns a null value into the text "null".
	 */
	private void setComplete(int id, String value, String data) {
		JSONObject completeAction = new JSONObject();

		try {

			completeAction.put(ID, id);
			completeAction.put(FREQ, 0);
			completeAction.put(VALUE, value + "");
			completeAction.put(STATE, 0);
			completeAction.put(DATA, data);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (listener != null) {
			listener.OnFinish(completeAction.toString());
		}
	}

}
