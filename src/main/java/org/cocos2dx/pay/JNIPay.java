/*
 * Selects and owns a pay backend for one channel and exposes static entry points for the native
 * side. Constructing it records the newest instance statically. init stores the channel and loads
 * the matching PayBase subclass by name through reflection. If a backend was found, init then
 * hands it the PayActivity and initialises it. Static methods such as pay, gameAbout and moreGame
 * forward to PayActivity's message queue, while the native methods report results back into the
 * engine.
 */
package org.cocos2dx.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.cocos2dx.cpp.PayActivity;

public class JNIPay {	
	public final int Channel_ID_None = 0;
	public final int Channel_ID_Free = 1;
	public final int Channel_ID_CM = 2;
	public final int Channel_ID_MM = 3;
	public final int Channel_ID_EGame = 4;
	public final int Channel_ID_Unipay = 5;
	public final int Channel_ID_QY = 6;
	public final int Channel_ID_IJOY = 7;
	public final int Channel_ID_CM_HB = 8;
	
	/**
	 * Most recently constructed instance; isJniMusic and callTel dereference it and its backend,
	 * so both need a successful init first.
	 */
	private static JNIPay sInstance = null;
	
	private int mChannel = Channel_ID_None;
	private PayBase mPay = null;
	
	public JNIPay()	{
		sInstance = this;
	}
	
	public static JNIPay getInstance()	{
		return sInstance;
	}
	
	/**
	 * setChannel must run first because getPayBase switches on mChannel, not on its argument. A
	 * channel with no case, or a failed class load, leaves mPay null and skips setActivity and
	 * init.
	 */
	public void init(int _channel)	{
		setChannel(_channel);
		
		try {
			mPay = getPayBase(_channel);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		if (mPay == null)	{
			System.err.println("Pay Object is Null");
			return;
		}
		
		mPay.setActivity(PayActivity.getInstance());
		mPay.init();
	}
	
	public PayBase getPayBase(int _channel) throws InstantiationException, IllegalAccessException, ClassNotFoundException	{
		PayBase pay = null;
		
		switch(mChannel)	{
		case Channel_ID_None:
			Log.i("Pay_getPayBase", "Channel ID is Invilide!!!");
			break;		
		case Channel_ID_Free:
			// Each backend is created by class name through its no-argument constructor, so a
			// class that cannot be found raises ClassNotFoundException, which init catches and
			// prints.
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayFree").newInstance();
			break;
		case Channel_ID_CM:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayCm").newInstance();
			break;			
		case Channel_ID_MM:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayMM").newInstance();
			break;	
		case Channel_ID_EGame:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayEGame").newInstance();
			break;
		case Channel_ID_Unipay:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayUnipay").newInstance();
			break;		
		case Channel_ID_QY:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayQY").newInstance();
			break;
		case Channel_ID_IJOY:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayIJOY").newInstance();
			break;	
		case Channel_ID_CM_HB:
			pay = (PayBase) Class.forName("org.cocos2dx.pay.PayCmHB").newInstance();
			break;	
		}
		
		return pay;
	}
	
	public void setChannel(int _channel)	{
		mChannel = _channel;
	}

	public int getChannel()		{
		return mChannel;
	}
	
	public PayBase getPay()	{
		return mPay;
	}
	
	public static void pay(int _id)	{		
		PayActivity.setPayID(_id);
		PayActivity.sendPay();
	}
	
	public static void gameAbout()	{
		PayActivity.sendGameAbout();
	}
	
	public static void moreGame()	{
		PayActivity.sendMoreGame();
	}
	
	public static void exitGame()	{
		// Ends the process at once without going through PayActivity or the backend.
		System.exit(0);
	}
	
	public static boolean isJniMusic()	{
		return sInstance.mPay.isJniMusic();
	}
	
	///////////////////////native function////////////////////////////
	public static native void paySuccess(int _payId);				//支付成功回调
	
	public static native void payFailure(int _payId);				//支付失败回调
	
	public static native void LoadingFinish();						//加载完毕回调
	
	public static native void exitCancel();							//玩家取消退出游戏回调
	
	public static int PayState(int _payID)
	{
		return 0;		
	}
	
	public static int channelPayState()
	{
		return 0;
	}
	
	public static void callTel()
	{
		// ACTION_DIAL only opens the dialer with the number filled in; FLAG_ACTIVITY_NEW_TASK lets
		// the intent start outside an existing task.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"000-00000000"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		sInstance.getPay().getActivity().startActivity(intent);		
	}
	
	public static void ShowInterstitial()
	{
		
	}
}
