package com.elbero.aidl;

// A VoiceStatus or TTsStatus code and its text.
interface IVoiceAidlCallback {
    void callback(int status, String obj);
}
