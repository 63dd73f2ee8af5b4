/*
 * Robolectric tests that launch PayActivity, call JNIPay's and PayActivity's static entry points,
 * and check what each call produces: native callbacks recorded in NativeGame.sCalls, SDK output on
 * System.out, dialogs, started intents and process exits. After each call the tests idle the main
 * looper so any work posted to it has run before they assert. The two inner @Implements classes
 * replace one method each, and only in the test whose @Config names them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.pay.JNIPay;
import org.cocos2dx.pay.PayCmHB;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	private PayActivity mActivity;
	
	@Before
	public void launch()	{
		// sCalls is static and outlives each test, so without clearing it the list assertions
		// would also see earlier tests' calls.
		NativeGame.sCalls.clear();
		mActivity = Robolectric.buildActivity(PayActivity.class).setup().get();
	}
	
	@Test
	public void startCreatesTheCmHbChannelWithTheActivity()	{
		JNIPay jniPay = JNIPay.getInstance();
		assertTrue(jniPay.getPay() instanceof PayCmHB);
		assertSame(mActivity, jniPay.getPay().getActivity());
		assertEquals(jniPay.Channel_ID_CM_HB, jniPay.getChannel());
	}
	
	@Test
	public void payAsksForTheIdsProductAndReportsUnpaid()	{
		// MiCommplatform prints each order it receives, so System.out is captured here and
		// restored in finally even if a call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream sdk = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sdk, true));
		try {
			JNIPay.pay(0);
			ShadowLooper.idleMainLooper();
			JNIPay.pay(17);
			ShadowLooper.idleMainLooper();
		} finally {
			System.setOut(out);
		}
		// (?s) lets .* span line breaks. The pattern fixes the order mapping: id 0 gives product
		// ma001 and id 17 gives ma018, each with count 1.
		assertTrue(sdk.toString().matches("(?s)miUniPayOffline ma001 x1 .*miUniPayOffline ma018 x1 .*"));
		// MiCommplatform answers every order with -18003, so both ids end in payFailure.
		assertEquals(Arrays.asList("payFailure 0", "payFailure 17"), NativeGame.sCalls);
	}
	
	@Test
	public void gameAboutShowsADialogThatItsButtonCloses()	{
		JNIPay.gameAbout();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于", shadowOf(dialog).getTitle().toString());
		assertEquals("怪物惊魂夜", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}
	
	/**
	 * Counts moreGame calls in place of the channel's own body. The count is static, so the test
	 * resets it first.
	 */
	@Implements(PayCmHB.class)
	public static class CountingPayCmHB {
		static int sMoreGames = 0;
		
		@Implementation
		protected void moreGame()	{
			sMoreGames++;
		}
	}
	
	@Test
	@Config(shadows = CountingPayCmHB.class)
	public void moreGameReachesTheChannel()	{
		CountingPayCmHB.sMoreGames = 0;
		JNIPay.moreGame();
		ShadowLooper.idleMainLooper();
		assertEquals(1, CountingPayCmHB.sMoreGames);
	}
	
	@Test
	public void exitGameAndSendExitGameEndTheProcessWithStatusZero()	{
		// Turns System.exit into a SecurityException that carries the status, so the test JVM
		// keeps running. The empty checkPermission lets every other check pass, including
		// installing and removing this manager.
		System.setSecurityManager(new SecurityManager()	{
			@Override
			public void checkPermission(Permission _perm)	{
			}
			
			@Override
			public void checkExit(int _status)	{
				throw new SecurityException("exit " + _status);
			}
		});
		try {
			try {
				// No looper idle comes before fail here, so exitGame must exit on the calling
				// thread. sendExitGame's exit is only expected to surface while the looper idles.
				JNIPay.exitGame();
				fail();
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			}
			try {
				PayActivity.sendExitGame();
				ShadowLooper.idleMainLooper();
				fail();
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			}
		} finally {
			// Removed in finally so that later tests and the runner can exit normally.
			System.setSecurityManager(null);
		}
	}
	
	@Test
	public void exitCancelAndInitFinishReachNative()	{
		PayActivity.sendExitCancel();
		PayActivity.sendInitFinish();
		ShadowLooper.idleMainLooper();
		// The order is asserted too: exitCancel was sent first.
		assertEquals(Arrays.asList("exitCancel", "LoadingFinish"), NativeGame.sCalls);
	}
	
	@Test
	public void musicIsOnForThisChannel()	{
		assertTrue(JNIPay.isJniMusic());
	}
	
	@Test
	public void callTelOpensTheDialer()	{
		JNIPay.callTel();
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:000-00000000", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
	
	/**
	 * Answers each order with sCode at once. instrumentedPackages is needed because Robolectric
	 * applies shadows only to classes it instruments, and the SDK package is not among them by
	 * default.
	 */
	@Implements(MiCommplatform.class)
	public static class AnsweringMiCommplatform {
		static int sCode = 0;
		
		@Implementation
		protected void miUniPayOffline(Activity _activity, MiBuyInfoOffline _info, OnPayProcessListener _listener)	{
			_listener.finishPayProcess(sCode);
		}
	}
	
	@Test
	@Config(shadows = AnsweringMiCommplatform.class, instrumentedPackages = "com.xiaomi.gamecenter.sdk")
	public void payResultCodesReachNative()	{
		// Expected results: code 0 gives paySuccess, -18006 reaches no callback, and -18003,
		// -18004 and -1 each give payFailure. The list is cleared on every pass so that each code
		// is judged alone.
		int[] codes = {0, -18006, -18003, -18004, -1};
		String[] calls = {"paySuccess 5", null, "payFailure 5", "payFailure 5", "payFailure 5"};
		for (int i = 0; i < codes.length; i++)	{
			NativeGame.sCalls.clear();
			AnsweringMiCommplatform.sCode = codes[i];
			JNIPay.pay(5);
			ShadowLooper.idleMainLooper();
			assertEquals("code " + codes[i], calls[i] == null ? Collections.emptyList()
					: Arrays.asList(calls[i]), NativeGame.sCalls);
		}
	}
	
	@Test
	public void initWithNoChannelLeavesNoChannelObject()	{
		// A new JNIPay is used rather than the singleton, so the channel that launch set up stays
		// untouched.
		JNIPay jniPay = new JNIPay();
		jniPay.init(jniPay.Channel_ID_None);
		assertNull(jniPay.getPay());
	}
}
