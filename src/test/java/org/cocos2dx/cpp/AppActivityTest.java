/*
 * Robolectric tests drive the game's requests through BridgeJNI's static entry points and check
 * what the activity does with them. They read back started intents, dialogs, alarms and
 * notifications from Robolectric shadows, and the game-bound On... calls from ShadowBridgeJNI's
 * list. Most tests idle the main looper before checking, so that work queued there has already
 * run.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.game.ShadowBridgeJNI;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import billing.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	AppActivity activity;

	@Before
	public void launch()
	{
		// Each test gets a freshly created activity, which registers itself as the game handler;
		// clearing the started intents and the recorded calls keeps one test's traffic out of the
		// next.
		activity = Robolectric.setupActivity(AppActivity.class);
		shadowOf(activity).clearNextStartedActivities();
		ShadowBridgeJNI.calls.clear();
	}

	void idle()
	{
		// Runs what is queued on the main looper without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent nextStarted()
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void backKeyReachesGame()
	{
		// A full down and up pair must yield exactly one OnBackPressed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("OnBackPressed"), ShadowBridgeJNI.calls);
	}

	@Test
	public void postedCallsKeepTheirOwnArguments()
	{
		// Two calls queued before either runs must each keep their own arguments.
		BridgeJNI.GASend("game", "start");
		BridgeJNI.GASend("level", "1");
		idle();
		assertEquals(Arrays.asList("game start", "level 1"), activity.tracker.events);
	}

	@Test
	public void rateCancelThenOk()
	{
		BridgeJNI.rate("Rate", "Like it?", "Yes", "Later");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel starts nothing and calls nothing in the game, so OnRateOk appears only once
		// later.
		assertEquals(null, nextStarted());
		BridgeJNI.rate("Rate", "Like it?", "Yes", "Later");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.tormelin.force", nextStarted().getDataString());
		assertEquals(Arrays.asList("OnRateOk"), ShadowBridgeJNI.calls);
	}

	@Test
	public void linksOpen()
	{
		BridgeJNI.gotoMore();
		BridgeJNI.gotoLink("https://example.com/");
		idle();
		assertEquals("https://example.com/", nextStarted().getDataString());
		// The test expects the link started last to come back first.
		assertEquals("market://search?q=pub:tormelin", nextStarted().getDataString());
	}

	@Test
	public void shareSendsScore()
	{
		BridgeJNI.share("en", 120);
		BridgeJNI.pushMessage("Come back", 60);
		idle();
		// The chooser wraps the send intent in EXTRA_INTENT, so it is unwrapped before its text is
		// read; the pushMessage call starts no activity, so the chooser is still the next intent.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I scored 120 in Force!", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appsAndInstalledPackages()
	{
		assertEquals("com.tormelin.force", BridgeJNI.getMainApp());
		assertEquals("com.tormelin.force", BridgeJNI.getRandApp());
		assertTrue(BridgeJNI.isAppInstalled("com.tormelin.force"));
		assertFalse(BridgeJNI.isAppInstalled("com.example.missing"));
	}

	@Test
	public void loadingShowsThenCloses()
	{
		BridgeJNI.showLoading();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		BridgeJNI.removeLoading();
		// A second remove, with nothing left to dismiss, must not fail.
		BridgeJNI.removeLoading();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	void interstitialAfter(int seconds, int shown)
	{
		// The clock only moves forward, so successive calls land at their summed times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		BridgeJNI.showInterstritial(10, 30);
		idle();
		assertEquals(shown, activity.ads.interstitialsShown);
	}

	@Test
	public void interstitialTiming()
	{
		// The calls fall at 5, 10, 39 and 40 s after launch, with a 10 s minimum and a 30 s
		// interval. At 5 s it is too early; at 10 s the first ad shows; at 39 s only 29 s have
		// passed since it; at 40 s the second ad shows.
		interstitialAfter(5, 0);
		interstitialAfter(5, 1);
		interstitialAfter(29, 1);
		interstitialAfter(1, 2);
	}

	@Test
	public void videoRewardReachesGame()
	{
		assertTrue(BridgeJNI.isVideoReady());
		BridgeJNI.showVideo();
		idle();
		assertEquals(Arrays.asList("OnUnitAdsVideoFinished true"), ShadowBridgeJNI.calls);
	}

	@Test
	public void bannerShownThenHidden()
	{
		BridgeJNI.showAds();
		idle();
		assertEquals(View.VISIBLE, activity.banner.getVisibility());
		BridgeJNI.hideAds();
		idle();
		assertEquals(View.GONE, activity.banner.getVisibility());
	}

	@Test
	public void purchases()
	{
		// The paid set is static, so gems stays paid for any later test in the same JVM.
		BillingClient.markPaid("gems");
		BridgeJNI.GoogleItemInit("key");
		BridgeJNI.GoogleItemBuy("coins");
		BridgeJNI.GoogleItemBuy("gems");
		idle();
		// The owned report comes at init, before either purchase; coins fails because it was never
		// marked.
		assertEquals(Arrays.asList("OnGoogleItemOwned gems", "OnGoogleItemBuyFailed", "OnGoogleItemBuyOk gems"), ShadowBridgeJNI.calls);
	}

	@Test
	public void pushMessagesScheduleAndNotify() throws Exception
	{
		BridgeJNI.pushMessage("Come back", 60);
		BridgeJNI.pushMessage("Bonus", 3600);
		idle();
		List<ScheduledAlarm> alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
		long now = SystemClock.elapsedRealtime();
		// The looper's clock has not moved since scheduling, so each trigger sits exactly its
		// delay in milliseconds past now.
		assertEquals(60000, alarms.get(0).triggerAtTime - now);
		assertEquals(3600000, alarms.get(1).triggerAtTime - now);
		// Fires the first alarm's broadcast directly instead of advancing the clock an hour.
		alarms.get(0).operation.send();
		idle();
		Notification n = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Force", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(AppActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
