/*
 * Pay backend that sells fixed product codes through MiCommplatform's offline payment and turns
 * the result code into a success or failure message for PayActivity.
 */
package org.cocos2dx.pay;

import android.annotation.SuppressLint;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.UUID;

import org.cocos2dx.cpp.PayActivity;

public class PayCmHB extends PayBase {
	
	/**
	 * Indexed by the pay id, so valid ids are 0 to 17; any other id throws before the payment
	 * starts.
	 */
	private String[] ProductCode = {"ma001","ma002","ma003","ma004","ma005","ma006","ma007","ma008",
			"ma009","ma010","ma011","ma012","ma013","ma014","ma015","ma016","ma017","ma018"};
	@Override
	public void init() {
		
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void pay(int _id) {
		MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();
        // Each call gets a new random order id, so repeated buys of one product do not reuse one.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setProductCode(ProductCode[_id]);
        miBuyInfo.setCount(1);
        //支付
        MiCommplatform.getInstance().miUniPayOffline(getActivity(), miBuyInfo, new OnPayProcessListener()    {
            @Override
            public void finishPayProcess(int code) {
                // Only 0 reports success, and -18006 sends nothing, so the native side gets
                // neither callback; every other code reports failure.
                switch (code) {
                case 0:
                    //支付成功
                    PayActivity.sendPaySuccess();
                    break;
                case -18006:
                	break;
                case -18004:
                	PayActivity.sendPayFailure();
                    break;
                case -18003:
                	PayActivity.sendPayFailure();
                    break;
                default:
                	PayActivity.sendPayFailure();	
                    break;
                }
            }
        });
	}

	@Override
	public void moreGame() {
		
	}

	@Override
	public void exitGame() {
		// Ends the process at once, with no callback to the native side.
		System.exit(0);
	}

	@Override
	public boolean isJniMusic() {
		return true;
	}
}
