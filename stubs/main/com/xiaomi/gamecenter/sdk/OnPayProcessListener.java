package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game SDK's pay listener: told the result code of an order, 0 when paid.
 */
public interface OnPayProcessListener {
	void finishPayProcess(int _code);
}
