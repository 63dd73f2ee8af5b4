package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

/**
 * Stand-in for the Xiaomi game SDK's platform, a billing service that can't be had here. It takes
 * no payment: it reports each order it is given and answers it unpaid.
 */
public class MiCommplatform {
	private static final int CODE_UNPAID = -18003;
	
	private static final MiCommplatform sInstance = new MiCommplatform();
	
	public static MiCommplatform getInstance()	{
		return sInstance;
	}
	
	public void miUniPayOffline(Activity _activity, MiBuyInfoOffline _info, OnPayProcessListener _listener)	{
		System.out.println("miUniPayOffline " + _info + ": unpaid " + CODE_UNPAID);
		_listener.finishPayProcess(CODE_UNPAID);
	}
}
