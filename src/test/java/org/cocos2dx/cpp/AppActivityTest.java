package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.cocos2dx.game.ShadowBridgeJNI;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.KeyEvent;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	AppActivity activity;

	@Before
	public void launch()
	{
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backKeyReachesGame()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("OnBackPressed"), ShadowBridgeJNI.calls);
	}
}
