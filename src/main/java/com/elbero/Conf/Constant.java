/*
 * Holds the string constants that different parts of the program must agree on: an intent
 * category, service class names to bind to, a package name, keys for download parameters,
 * directory names and keys for settings values. Nothing here is computed. Changing a value changes
 * what other code looks up, so both the sender and the receiver of any intent, binding or stored
 * setting need the same string.
 */
package com.elbero.Conf;

public class Constant {
	
	/**
	 * A custom category string, not the platform's standard launcher category, despite the
	 * constant's name.
	 */
	public static final String CATEGORY_LAUNCHER = "android.intent.category.SHUANGHUA";
	
	public static final class INTENT{
		/**
		 * Each SERVER value is a fully-qualified service class name. The package prefixes differ
		 * between entries, so the services do not all live in one package.
		 */
		public static final class SERVER{
			public static final String SETTING = "com.elbero.setting.Service.SettingAidlService";
			public static final String DOWNLOAD = "com.elbero.servicemanager.service.DownloadAidlService";
			public static final String ROBOTACTION = "com.elbero.setting.Service.RobotServerAPI";
			public static final String VoiceRec = "com.elbero.servicemanager.service.VoiceRecAidlService";
			public static final String WakeUp = "com.elbero.servicemanager.service.WakeUpAidlService";
			public static final String ChatMachine ="com.elbero.servicemanager.service.ChatMachineAidlService";
			public static final String TTSSER = "com.elbero.servicemanager.service.TTSAidlService";
			public static final String IHuanxinWorker = "com.elbero.huanxingmanager.service.HuanxinWorkerAidlService";//huanxin 接口
			public static final String AppStoreDownload = "com.zwg.rs2_appstoremanager.service.DownloadService";//app download 接口
			public static final String IBLUETOOTHLE = "com.elbero.setting.service.BluetoothLEService";//蓝牙 LE 接口
			public static final String SystemOperation = "com.zwg.rs2_systemoperation.service.SystemOperationService";//系统操作
		}
	}

	public static final class PACKAGE{
		public static final String SETTING = "com.zwg.rs2_setting";
	}
	
	public static final class IDownloadAidlConf{
		/**
		 * Field keys for a download request: a remote URL, a local directory and file, a
		 * Wi-Fi-only flag and a local URL.
		 */
		public static final String NETURL = "neturl";
		public static final String LOCALDIR = "localdir";
		public static final String LOCALFILE = "localfile";
		public static final String IFWIFIONLY = "ifwifionly";
		public static final String LOCALURL = "localurl";
	}
	
	public static final class DIR{
		/**
		 * Bare single-segment directory names with no separators; any code that uses them must
		 * join them into paths itself.
		 */
		public static final String ROOT = "wsh";
		public static final String FONT = "font";
		public static final String MUSIC = "music";
		public static final String BG = "bg";
		public static final String CONF = "conf";
	}
	
	public static final class ISettingAidlConf{
		/**
		 * KEY holds top-level setting names, and each nested B_ class groups the field names for
		 * one kind of setting. Some values differ from the constant names: B_FONT.SIZE is
		 * "fontsize", and B_USER.USERID is "huanxinid". KEY.FONT and DIR.FONT are the same string
		 * "font", used for different purposes.
		 */
		public static class KEY{
			public static final String USER = "user";
			public static final String BG = "background";
			public static final String FONT = "font";
			public static final String KVAL = "kval";
			public static final String FRONT_BG = "front_bg";
			public static class B_SKIN{
				public static final String NAME = "name";
				public static final String DIR = "dir";
				public static final String SIGN = "sign";
			}
			public static class B_FONT{
				public static final String SIZE = "fontsize";
				public static final String COLOR = "fontcolor";
				public static final String TYPEFACE = "fonttype";	
			}
			public static class B_USER{
				public static final String USERID = "huanxinid";
				public static final String PASSWD = "huanxinpasswd";
			}
			
			public static class B_WIFI{
				public static final String SSID = "ssid";
				public static final String PASSWD = "wifi_passwd";
			}
		}
	}
}
