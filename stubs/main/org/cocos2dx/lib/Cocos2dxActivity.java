package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity, which can't be had here. The engine and its GL
 * thread are not rebuilt: runOnGLThread runs the Runnable at once, on the calling thread.
 */
public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable _runnable)	{
		_runnable.run();
	}
}
