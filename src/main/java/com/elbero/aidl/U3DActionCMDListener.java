package com.elbero.aidl;

/**
 * Told when an action command begins (state 1) and when it or a robot event finishes (state 0).
 */
public interface U3DActionCMDListener {

	void OnBegin(String json);

	void OnFinish(String json);
}
