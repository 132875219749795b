/*
 * Connects the voice recognition service to Unity. Each recognition output is first passed to the
 * base class, then wrapped in JSON typed "recgnize" and sent to JavaMgr's ReceiveVoiceMsg. The
 * static openApp helpers hand recognized text to U3DToolsConnect for app matching, and both online
 * setters write the same inherited isOnLine flag.
 */
package com.elbero.u3d;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.elbero.aidl.BaseVoiceAidlConnect;

import org.json.JSONException;
import org.json.JSONObject;

public class U3DVoiceAidlConnect extends BaseVoiceAidlConnect {

    private static final String TAG = "U3DVoiceAidlConnect";

    public U3DVoiceAidlConnect(Context context) {
        super(context);
        Log.v(TAG, "U3DVoiceAidlConnect");
    }


    public void isOnline(boolean isOnline) {
        this.isOnLine = isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnLine = isOnline;
    }

    public static void openApp(Context context, String result) {
        U3DToolsConnect.openApp(context, result);
    }

    public static void openApp(Context context, String result, String param) {
        U3DToolsConnect.openApp(context, result, param);
    }


    /**
     * The base class handles the result before Unity is told. The Unity message is built on a new
     * thread, so it may arrive after this method returns, and successive results may arrive out of
     * order.
     */
    @Override
    protected void output(final int sign, final String obj) {
        super.output(sign, obj);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject j_root = new JSONObject();
                String result = "";
                try {
                    j_root.put("type", "recgnize");
                    j_root.put("code", sign);
                    j_root.put("msg", obj);
                    result = j_root.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("JavaMgr", "ReceiveVoiceMsg", result);
            }
        }).start();
    }

}
