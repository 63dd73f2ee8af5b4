/*
 * Runs its one test through JUnitCore and exits 0 only on success; the test calls a static method
 * by reflection for each input line, idles the main looper so posted work runs, then prints and
 * clears NativeGame's recorded calls and prints a dialog only once.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.cocos2dx.pay.JNIPay;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Part of the native game's stand-in: launches PayActivity under Robolectric as Android would, then
 * plays the native game from standard input, one call a line ("pay 3", "gameAbout",
 * "sendExitGame"), and prints what the player gets after each.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameConsole {
	public static void main(String[] _args)	{
		Result result = new JUnitCore().run(NativeGameConsole.class);
		for (Failure failure : result.getFailures())	{
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
	
	@Test
	public void play() throws Exception	{
		PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		AlertDialog shown = null;
		for (String line; (line = in.readLine()) != null;)	{
			// PayActivity's send* calls, and JNIPay's statics.
			String[] words = line.trim().split("\\s+");
			Class<?> entry = words[0].startsWith("send") ? PayActivity.class : JNIPay.class;
			Object value;
			try {
				if (words.length > 1)
					value = entry.getMethod(words[0], int.class).invoke(null, Integer.parseInt(words[1]));
				else
					value = entry.getMethod(words[0]).invoke(null);
			} catch (NoSuchMethodException e) {
				System.out.println("no such call: " + line);
				continue;
			}
			ShadowLooper.idleMainLooper();
			for (String call : NativeGame.sCalls)	{
				System.out.println(call);
			}
			NativeGame.sCalls.clear();
			if (value != null)
				System.out.println(value);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog != shown)	{
				shown = dialog;
				System.out.println("dialog " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
						+ " / " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
			}
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null)
				System.out.println("started " + intent.getAction() + " " + intent.getData());
		}
	}
}
