package com.elbero.aidl;

/**
 * Gets the infra-red reading asked for by action 70.
 */
public interface InitInfraRedListener {

	void callback(String json);
}
