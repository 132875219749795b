package com.elbero.setting;

// The robot's events, called back on each registered client.
interface IClientAPI {
    void callback(String msg);
    void onBackKeyClick(int value);
    void onChargeStatus(int value);
    void onChestTouchCallback(int value);
    void onLeftEarTouchCallback(int value);
    void onRightEarTouchCallback(int value);
    void onEarsTouchCallback(int value);
    void onFeetTouchCallback(int value);
    void onHandsTouchCallback(int value);
    void onHeadMoveComplete();
    void onHeadNodComplete();
    void onLeftFootTouchCallback(int value);
    void onLeftHandMoveComplete();
    void onLeftHandTouchCallback(int value);
    void onNoPower();
    void onOrientationChange(double x, double y, double z);
    void onRightFootTouchCallback(int value);
    void onRightHandMoveComplete();
    void onRightHandTouchCallback(int value);
    void onBackKeyLongClick();
}
