package ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad networks (interstitial, rewarded video, banner), which are not rebuilt:
 * every ad is loaded at once, and a video that is shown plays to its end.
 */
public class AdNetwork
{
	public interface VideoListener
	{
		void onVideoFinished(boolean watchedToEnd);
	}

	public int interstitialsShown;

	public boolean isInterstitialLoaded()
	{
		return true;
	}

	public void showInterstitial()
	{
		interstitialsShown++;
	}

	public boolean isVideoLoaded()
	{
		return true;
	}

	public void showVideo(VideoListener listener)
	{
		listener.onVideoFinished(true);
	}

	public View createBanner(Context context)
	{
		View banner = new View(context);
		banner.setMinimumHeight(50);
		return banner;
	}
}
