package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.pay.JNIPay;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native cocos2d-x game, which can't be had here. Under Robolectric it takes the
 * place of JNIPay's native callbacks, and keeps each call with its argument, e.g. "payFailure 3".
 */
@Implements(JNIPay.class)
public class NativeGame {
	public static final List<String> sCalls = new ArrayList<String>();
	
	@Implementation
	protected static void paySuccess(int _payId)	{
		sCalls.add("paySuccess " + _payId);
	}
	
	@Implementation
	protected static void payFailure(int _payId)	{
		sCalls.add("payFailure " + _payId);
	}
	
	@Implementation
	protected static void LoadingFinish()	{
		sCalls.add("LoadingFinish");
	}
	
	@Implementation
	protected static void exitCancel()	{
		sCalls.add("exitCancel");
	}
}
