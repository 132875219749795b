package com.elbero.setting;

import com.elbero.setting.IClientAPI;

// The robot's action service: servos, LEDs, charge and sensors.
interface IRobotServerAPI {
    String getChargeValue();
    void registerClient(IClientAPI client);
    void unRegisterClient(IClientAPI client);
    void registerClientWithPriority(IClientAPI client, String json);
    void unRegisterClientWithPriority(IClientAPI client, String json);
    void setChestColor(int r, int g, int b);
    void setVoice(boolean isLed);
    void u3DMode();
    void setHomeType(int type);
    void exitU3DMode();
    void cancelStopRobot();
    void controlCMD(String id);
    void controlCMDsetValue(String id, int value);
    int getHeadVersion();
    double getBodyVersion();
    void setIICBodyPause();
    void setIICHeadPause();
    int downloadBodySCM(String path);
    void forceCloseRobot();
    void setChargeRobot();
    String getInfraRed();
    int getWifiValue();
    int getChargeStatus();
}
