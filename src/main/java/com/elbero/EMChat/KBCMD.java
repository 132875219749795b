/*
 * Describes and builds JSON command messages. Each nested group pairs a TYPE string with a CMD
 * enum. The enum's int code comes from getAction, or from getID for HARDWARE, and getMsg returns a
 * readable label for that code. getEMCMD and getHardware build the inner data object. getString
 * wraps a type, that data object and a message into JSON text, using the key names held in KEY. A
 * full message therefore combines a group's TYPE, a data object built from a CMD code, and usually
 * that CMD's getMsg label.
 */
package com.elbero.EMChat;

import org.json.JSONException;
import org.json.JSONObject;

public class KBCMD {
	public static class VOICE{
		public final static String TYPE = "voice";
		/**
		 * getMsg switches on the stored code, not on the constant. Every code therefore needs a
		 * matching case, or getMsg returns null.
		 */
		public enum CMD {
			OPEN(0), CLOSE(1);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "声音：打开声音";
				case 1:
					return "声音：关闭声音";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class PICTURE{
		public final static String TYPE = "picture";
		public enum CMD {
			TAKE(0);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "照片：照相";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class RECORD{
		public final static String TYPE = "record";
		public enum CMD {
			BEGIN(0), END(1);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "录制：开始录制本地视频";
				case 1:
					return "录制：结束录制本地视频";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class BLUETOOTH{
		public final static String TYPE = "bluetooth";
		public enum CMD {
			/**
			 * Here BEGIN is 1 and END is 0, the reverse of the RECORD group. A code's meaning
			 * depends on its group's TYPE and cannot be assumed to match across groups.
			 */
			BEGIN(1), END(0);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "蓝牙：结束蓝牙控制";
				case 1:
					return "蓝牙：开始蓝牙控制";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class HARDWARE{
		public final static String TYPE = "hardware";
		/**
		 * The HARDWARE codes are neither in declaration order nor contiguous (5–12 and 14–21,
		 * skipping 13). getMsg lists each code explicitly, so a new code needs its own case.
		 */
		public enum CMD {
			//头部
			HEAD_LEFT(7),HEAD_RIGHT(8),HEAD_CENTER(14),
			//头部
			HEAD_UP(5),HEAD_DOWN(6),
			//身体
			BODY_LEFT(20),BODY_RIGHT(21),BODY_CENTER(17),
			//身体
			BODY_UP(18),BODY_DOWN(19),
			//左手
			HAND_LEFT_UP(9),HAND_LEFT_DOWN(10),HAND_LEFT_CENTER(15),
			//右手
			HAND_RIGHT_UP(11),HAND_RIGHT_DOWN(12),HAND_RIGHT_CENTER(16);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
					//头部
					case 5:
						return "头部：向上";
					case 6:
						return "头部：向下";
					//头部
					case 7:
						return "头部：向左";
					case 8:
						return "头部：向右";
					case 14:
						return "头部：摇头";
					//身体
					case 17:
						return "身体：暂停";
					case 18:
						return "身体：向前";
					case 19:
						return "身体：后退";
					case 20:
						return "身体：左转";
					case 21:
						return "身体：右转";
					//左手
					case 9:
						return "左手：向上";
					case 10:
						return "左手：向下";
					case 15:
						return "左手：摆手";
					//右手
					case 11:
						return "右手：向上";
					case 12:
						return "右手：向下";
					case 16:
						return "右手：摆手";
				default:
					return null;
				}
			}

			/**
			 * Returns the same kind of code that the other groups expose through getAction. Code
			 * handling HARDWARE commands must call getID instead.
			 */
			public int getID() {
				return this.state;
			}
		}
	}
	public static class MONITOR{
		public final static String TYPE = "monitor";
		public enum CMD {
			BEGIN(0);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "录制：请求录制";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class VIDEOCHAT{
		public final static String TYPE = "videochat";
		public enum CMD {
			BEGIN(0);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "视频聊天：请求视频聊天";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class ZOOM{
		public final static String TYPE = "zoom";
		public enum CMD {
			SET(0);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "摄像头：设置监控焦距";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	public static class HEARTBEAT{
		public final static String TYPE = "heartbeat";
		public enum CMD {
			SEND(0);
			private final int state;

			private CMD(int state) {
				this.state = state;
			}

			public String getMsg() {
				switch (state) {
				case 0:
					return "心跳：发送心跳包";
				default:
					return null;
				}
			}

			public int getAction() {
				return this.state;
			}
		}
	}
	/**
	 * Names the JSON keys used in messages. toString returns the key string, not the constant
	 * name, so KEY.DATA.toString() gives "data".
	 */
	public enum KEY {
		TYPE("type"), DATA("data"), ID("id"),VALUE("value"),MSG("msg");
		private final String state;

		private KEY(String state) {
			this.state = state;
		}

		@Override
		public String toString() {
			return state;
		}

	}
	/**
	 * For example, getString(VOICE.TYPE, getEMCMD(VOICE.CMD.OPEN.getAction()),
	 * VOICE.CMD.OPEN.getMsg()) yields an object with "type":"voice", "data":{"id":0} and the OPEN
	 * label under "msg". The key order in the text is up to JSONObject. If put throws, the stack
	 * trace is printed and the partly filled object is still serialized.
	 */
	public static String getString(String type,JSONObject data,String msg){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(KEY.TYPE.toString(),type);
			jsonObj.put(KEY.DATA.toString(),data);
			jsonObj.put(KEY.MSG.toString(),msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();	
	}
	/**
	 * Builds the data object for a hardware command. For example,
	 * getHardware(HARDWARE.CMD.HEAD_LEFT.getID(), v) gives {"id":7,"value":v}.
	 */
	public static JSONObject getHardware(int id,int value){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(KEY.ID.toString(),id);
			jsonObj.put(KEY.VALUE.toString(),value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;	
	}
	/**
	 * Builds a data object carrying only the command code under "id", for groups that need no
	 * value.
	 */
	public static JSONObject getEMCMD(int id){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(KEY.ID.toString(),id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;	
	}
}
