/*
 * Constants for clients of the voice recognition, wake-up, chat and text-to-speech services. They
 * cover the enums of requestable actions and callback kinds, string keys for message fields, the
 * service class names to bind to, and integer status codes for reported events. Each status class
 * is its own numeric space, and the spaces reuse values. The code 1, for example, is endofSpeech
 * in VoiceStatus, Completed in TTsStatus and ONRESULTS in MachineStatus, so a receiver must know
 * which service a code came from.
 */
package com.elbero.Conf;

public final class VoiceConstant {
    /**
     * Enum constants carry both a name and an ordinal. Inserting or reordering entries here shifts
     * the ordinal() value of every later constant.
     */
    public enum ACTION {
        EXCEPTION,
        ONCREATE,
        ONDESTROY,
        ONBIND,
        STARTRECORD,
        FINISHRECORD,
        CANCLERECORD,
        STAETRECGNITE,
        INIT,
        RELEASE,
        GETSTATUS,
        STOPSERVICE,
        WAKEUP
    }
    public enum  TTSAction{
        EXCEPTION,
        ONCREATE,
        ONDESTROY,
        ONBIND,
        INIT,
        RELEASE,
        PLAY,
        PAUSE,
        STOP,
        GETSTATUS,
        STOPSERVICE,
        COMPLETE,
        SETSPEAKMAN,
        SETSPEED,
        SETPICTH,
        SETVOLUME,
        SETENGINETYPE
    };
    public static class INTENT{
        /**
         * These are separate from the com.elbero names in Constant.INTENT.SERVER, although the class
         * names match.
         */
        public static  String  VOICERECAIDLSERVICE  = "com.shtec.voiceaidl.aidl.VoiceRecAidlService";
        /**
         * These service names, and the keys in TYPE, are public static but not final. Any code can
         * reassign them at run time, and every later reader then sees the new value.
         */
        public static  String  VOICECHATMACHINESERVICE  = "com.shtec.voiceaidl.aidl.ChatMachineAidlService";
        public static  String  VOICETEXTTOSPEACH  = "com.shtec.voiceaidl.aidl.TTSAidlService";
        public static String WAKEUPAIDLSERVICE = "com.shtec.voiceaidl.aidl.WakeUpAidlService";
    }
    public static class TYPE {
        /**
         * Field-name keys for voice service messages. TYPE.TYPE is the literal key "type".
         */
        public static  String  ACTION  = "action";
        public static  String  CALLBACK  = "callback";
        public static  String  TYPE  = "type";
        public static  String STATUS  = "status";
        public static String OBJ = "obj";
        public static String SLOT = "slot";
    }
    /**
     * Kinds of callback a voice client can receive. The status codes below give the detail within
     * a kind.
     */
    public enum CALLBACK_TY {
        ONCLIENTSTATUSCHANGE, ONERROR, ONNETWORDSTATUSCHANGE, ONRESULTS, ONPRE
    };
    public static class VoiceStatus {
        /**
         * VoiceStatus codes run from 0 to 7 with no gaps. Each code is unique within this class
         * only.
         */
        public final static int beginofSpeech = 0;// 录音开始
        public final static int endofSpeech = 1;// 录音结束
        public final static int ofError = 2;// 出现错误的回调
        public final static int ofEvent = 3;
        public final static int ofResult = 4;// 识别结果
        public final static int ofVolumeChanged = 5;// 改变声音的监听
        public final static int wakeup = 6;
        public final static int ofSlot = 7;
    }
    public static class TTsStatus {
        /**
         * TTsStatus codes run from 0 to 6, overlapping the VoiceStatus values.
         */
        public final static int SpeakBegin = 0;
        public final static int Completed = 1;
        public final static int BufferProgress = 2;
        public final static int SpeakPaused = 3;
        public final static int SpeakResumed= 4;
        public final static int SpeakProgress = 5;
        public final static int onEvent = 6;

    }
    public static class MachineStatus {
        public final static int ONERROR = 0;
        public final static int ONRESULTS = 1;
    };
}
