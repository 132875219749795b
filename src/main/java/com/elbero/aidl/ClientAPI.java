package com.elbero.aidl;

import android.os.RemoteException;

import com.elbero.setting.IClientAPI;

/**
 * The robot's callbacks, each doing nothing here: a client overrides those it wants.
 */
public class ClientAPI extends IClientAPI.Stub {

	@Override
	public void callback(String msg) throws RemoteException {
	}

	@Override
	public void onBackKeyClick(int value) throws RemoteException {
	}

	@Override
	public void onChargeStatus(int value) throws RemoteException {
	}

	@Override
	public void onChestTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onLeftEarTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onRightEarTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onEarsTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onFeetTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onHandsTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onHeadMoveComplete() throws RemoteException {
	}

	@Override
	public void onHeadNodComplete() throws RemoteException {
	}

	@Override
	public void onLeftFootTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onLeftHandMoveComplete() throws RemoteException {
	}

	@Override
	public void onLeftHandTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onNoPower() throws RemoteException {
	}

	@Override
	public void onOrientationChange(double x, double y, double z) throws RemoteException {
	}

	@Override
	public void onRightFootTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onRightHandMoveComplete() throws RemoteException {
	}

	@Override
	public void onRightHandTouchCallback(int value) throws RemoteException {
	}

	@Override
	public void onBackKeyLongClick() throws RemoteException {
	}
}
