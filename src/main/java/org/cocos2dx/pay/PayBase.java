package org.cocos2dx.pay;

import android.app.Activity;

/**
 * The base of every pay channel. JNIPay creates the channel object by name, hands it the activity,
 * then calls init.
 */
public abstract class PayBase {
	private Activity mActivity = null;
	
	public void setActivity(Activity _activity)	{
		mActivity = _activity;
	}
	
	public Activity getActivity()	{
		return mActivity;
	}
	
	public abstract void init();
	
	public abstract void pay(int _id);
	
	public abstract void moreGame();
	
	public abstract void exitGame();
	
	public abstract boolean isJniMusic();
}
