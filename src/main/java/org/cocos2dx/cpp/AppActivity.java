/*
 * Serves the native game's requests to the platform on the UI thread: ads, rating and links,
 * sharing, scheduled notifications, billing, a loading dialog and analytics events. onCreate
 * registers the activity with the PublicService singleton, so no request can reach it before that
 * runs. onCreate also adds the hidden bottom banner that showAds and hideAds toggle. Results go
 * back to the game through BridgeJNI's On... calls, either at once or from ad, dialog and billing
 * callbacks.
 */
package org.cocos2dx.cpp;

import java.util.Locale;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

import ads.AdNetwork;
import analytics.Tracker;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import billing.BillingClient;

import com.tormelin.force.R;

public class AppActivity extends Cocos2dxActivity implements GameHandlerInterface
{
	/**
	 * Bound to the main looper, so runnables passed to loadHandlerPostMethod run on the UI thread
	 * whichever thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Taken when the activity object is built; the interstitial minimum wait counts from here.
	 */
	private final long startTime = SystemClock.elapsedRealtime();
	/**
	 * Zero means no interstitial has been shown yet, which lets the first one skip the interval
	 * check.
	 */
	private long lastInterstitialTime;
	private ProgressDialog loading;
	final AdNetwork ads = new AdNetwork();
	final Tracker tracker = new Tracker();
	View banner;
	BillingClient billing;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PublicService.getInstance().setGameHandler(this);
		banner = ads.createBanner(this);
		banner.setVisibility(View.GONE);
		// Full width at the bottom, over the game view; it stays GONE until showAds.
		addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
	}

	@Override
	public void onBackPressed()
	{
		// Hands Back to the game instead of letting the activity finish by default.
		BridgeJNI.OnBackPressed();
	}

	public void loadHandlerPostMethod(Runnable r)
	{
		handler.post(r);
	}

	/**
	 * Returns whether an ad was shown. With 10 and 30: at 5 s it is too early; at 10 s the first
	 * ad shows; 29 s later it is still within the interval; 30 s later the second ad shows.
	 */
	public boolean showGameInterstitialAd(int nMinOverTime, int nInterval)
	{
		long now = SystemClock.elapsedRealtime();
		if (!ads.isInterstitialLoaded() || now - startTime < nMinOverTime * 1000L
				|| (lastInterstitialTime != 0 && now - lastInterstitialTime < nInterval * 1000L))
		{
			return false;
		}
		// Stamped before showing, so the next interval counts from this show.
		lastInterstitialTime = now;
		ads.showInterstitial();
		return true;
	}

	public void showVideo()
	{
		ads.showVideo(new AdNetwork.VideoListener()
		{
			@Override
			public void onVideoFinished(boolean watchedToEnd)
			{
				BridgeJNI.OnUnitAdsVideoFinished(watchedToEnd);
			}
		});
	}

	public boolean isVideoReady()
	{
		return ads.isVideoLoaded();
	}

	public void rate(String strTitle, String strMsg, String strOk, String strCancel)
	{
		// The negative button has no listener, so it only dismisses and tells the game nothing.
		new AlertDialog.Builder(this).setTitle(strTitle).setMessage(strMsg).setNegativeButton(strCancel, null)
				.setPositiveButton(strOk, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						gotoLink("market://details?id=" + getPackageName());
						BridgeJNI.OnRateOk();
					}
				}).show();
	}

	public void gotoMore()
	{
		gotoLink(getString(R.string.more_link));
	}

	public void gotoLink(String strLink)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
	}

	public void showAds()
	{
		banner.setVisibility(View.VISIBLE);
	}

	public void hideAds()
	{
		banner.setVisibility(View.GONE);
	}

	public void share(String locale, int score)
	{
		// A copy, so setting its locale leaves the activity's own resources alone; the derived
		// context reads share_text in the requested language and formats the score into it.
		Configuration config = new Configuration(getResources().getConfiguration());
		config.setLocale(new Locale(locale));
		String text = createConfigurationContext(config).getString(R.string.share_text, score);
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, null));
	}

	public void pushMessage(String strText, int nDelaySeconds)
	{
		Intent intent = new Intent(this, PushReceiver.class).putExtra(PushReceiver.TEXT, strText);
		// The request code hashes text plus delay, so a repeated pair reuses one PendingIntent and
		// its new alarm replaces the pending one; other pairs get alarms of their own.
		PendingIntent alarm = PendingIntent.getBroadcast(this, (strText + nDelaySeconds).hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The delay is widened to long before multiplying: 3600 s becomes 3,600,000 ms past the
		// current uptime.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nDelaySeconds * 1000L, alarm);
	}

	public String getRandApp()
	{
		String[] apps = getResources().getStringArray(R.array.apps);
		// Uniform pick; an empty apps array makes nextInt throw.
		return apps[new Random().nextInt(apps.length)];
	}

	public String getMainApp()
	{
		return getString(R.string.main_app);
	}

	public void GoogleItemBuy(String strProductId)
	{
		// billing stays null until GoogleItemInit has run, so that call must come first.
		billing.purchase(strProductId, new BillingClient.PurchaseListener()
		{
			@Override
			public void onPurchased(String productId)
			{
				BridgeJNI.OnGoogleItemBuyOk(productId);
			}

			@Override
			public void onPurchaseFailed()
			{
				BridgeJNI.OnGoogleItemBuyFailed();
			}
		});
	}

	public void GoogleItemInit(String strPublicKey)
	{
		billing = new BillingClient(strPublicKey);
		// Each product already owned is reported to the game at setup.
		for (String productId : billing.getOwnedProducts())
		{
			BridgeJNI.OnGoogleItemOwned(productId);
		}
	}

	public boolean isAppInstalled(String strApp)
	{
		try
		{
			// Throws NameNotFoundException for a package that is not installed, which the catch
			// turns into false.
			getPackageManager().getPackageInfo(strApp, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public void showLoading()
	{
		loading = ProgressDialog.show(this, null, null, true);
	}

	public void removeLoading()
	{
		// Makes a second call, or one with nothing shown, a no-op.
		if (loading != null)
		{
			loading.dismiss();
			loading = null;
		}
	}

	public void GASend(String strCategory, String strAction)
	{
		tracker.send(strCategory, strAction);
	}
}
