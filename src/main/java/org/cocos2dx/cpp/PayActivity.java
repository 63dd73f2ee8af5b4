/*
 * Bridges the native game and a pay backend: on creation it registers itself as the static
 * instance, builds a JNIPay for channel Channel_ID_CM_HB, and creates a Handler. Static send
 * methods wrap an action code in a Message's arg1 and post it to that Handler. The Handler then
 * calls the pay backend, shows a dialog, or moves to the GL thread to invoke a JNIPay native
 * callback. The pay id travels separately through the static sPayID, which is set before a pay
 * request and read back when its result is reported.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.pay.JNIPay;

public class PayActivity extends Cocos2dxActivity{
	/**
	 * The Handler's switch maps each action code in arg1 to one method and ignores any other
	 * value.
	 */
	private static final int ID_PAY = 0;
	private static final int ID_PAY_SUCCESS = 1;
	private static final int ID_PAY_FAILURE = 2;
	private static final int ID_GAME_ABOUT = 3;							
	private static final int ID_MORE_GAME = 4;		
	private static final int ID_EXIT_GAME = 5;							
	private static final int ID_EXIT_CANCEL = 6;
	private static final int ID_INIT_FINISH = 7;
	
	/**
	 * Set in onCreate, and every static send method dereferences it, so none of them may be called
	 * before the activity is created.
	 */
	private static PayActivity sInstance = null;					
	/**
	 * Holds the purchase in flight: pay, paySuccess and payFailure all read this one value, so a
	 * result reports whatever id was set most recently.
	 */
	private static int sPayID = 0;
	
	private Handler mHandler = null;
	private JNIPay mJniPay = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){		
		super.onCreate(savedInstanceState);
		
		// Must come before JNIPay.init, which hands PayActivity.getInstance() to the pay backend
		// as its activity.
		sInstance = this;
		
		mJniPay = new JNIPay();
		mJniPay.init(mJniPay.Channel_ID_CM_HB);	
			
		initHandle();
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandle()
	{
		// Built on the thread running onCreate, so it binds to the main looper and the dialog and
		// backend calls below run on the UI thread.
		mHandler = new Handler()	{
			@Override
			public void handleMessage(Message msg)	{
				switch(msg.arg1) 	{
				case ID_PAY:
					mJniPay.getPay().pay(sPayID);
					break;
				case ID_PAY_SUCCESS:
					paySuccess();
					break;
				case ID_PAY_FAILURE:
					payFailure();
					break;
				case ID_GAME_ABOUT:
					gameAbout();
					break;
				case ID_MORE_GAME:
					moreGame();
					break;
				case ID_EXIT_GAME:
					exitGame();
					break;
				case ID_EXIT_CANCEL:
					exitCancel();
					break;
				case ID_INIT_FINISH:
					initFinish();
					break;
				default:
					break;
				}
			}
		};
	}
	
	private void paySuccess()	{
		// Native callbacks run on the GL thread through runOnGLThread rather than on the UI thread
		// this Handler uses.
		runOnGLThread(new Runnable()	{
            @Override
            public void run()
            {			
            	JNIPay.paySuccess(sPayID);					
            }
        });
	}
	
	private void payFailure()	{
		runOnGLThread(new Runnable()	{
            @Override
            public void run()
            {			
            	JNIPay.payFailure(sPayID);				
            }
        });
	}
	
	private void gameAbout()	{
		AlertDialog.Builder builder=new AlertDialog.Builder(sInstance);
        builder.setMessage("怪物惊魂夜");
        builder.setTitle("关于");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
            }
        });
        builder.create().show();
	}
	
	private void moreGame()	{
		mJniPay.getPay().moreGame();
	}
	
	private void exitGame()	{
		mJniPay.getPay().exitGame();
	}
	
	private void exitCancel()	{
		runOnGLThread(new Runnable()	{
            @Override
            public void run()
            {			
            	JNIPay.exitCancel();				
            }
        });
	}
	
	private void initFinish()	{
		runOnGLThread(new Runnable()	{
            @Override
            public void run()
            {			
            	JNIPay.LoadingFinish();				
            }
        });
	}
	
	public static void sendMessage(Message _msg)	{
		// Only enqueues the message, so the action runs later on the main thread and the caller
		// returns first.
		sInstance.mHandler.sendMessage(_msg);		
	}
	
	/**
	 * Reads no id itself: JNIPay.pay calls setPayID first, and the Handler later passes sPayID to
	 * the backend's pay.
	 */
	public static void sendPay()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_PAY;
		sendMessage(msg);
	}
	
	public static void sendPaySuccess()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_PAY_SUCCESS;
		sendMessage(msg);
	}
	
	public static void sendPayFailure()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_PAY_FAILURE;
		sendMessage(msg);
	}
	
	public static void sendGameAbout()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_GAME_ABOUT;
		sendMessage(msg);
	}
	
	public static void sendMoreGame()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_MORE_GAME;
		sendMessage(msg);
	}
	
	public static void sendExitGame()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_EXIT_GAME;
		sendMessage(msg);
	}
	
	public static void sendExitCancel()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_EXIT_CANCEL;
		sendMessage(msg);
	}
	
	public static void sendInitFinish()	{
		Message msg;
		msg = new Message();
		msg.arg1 = ID_INIT_FINISH;
		sendMessage(msg);
	}
	
	public static PayActivity getInstance()	{
		return sInstance;
	}
	
	public static void setPayID(int _id)	{
		sPayID = _id;
	}
}
