package com.elbero.aidl;

import com.elbero.aidl.IVoiceAidlCallback;

// The speech and recognition services. A request is JSON with the keys of VoiceConstant.TYPE:
// "action" names a VoiceConstant.ACTION or TTSAction constant and "obj" is its argument.
interface IVoiceAidl {
    void registerCallback(IVoiceAidlCallback callback);
    void send(String json);
}
