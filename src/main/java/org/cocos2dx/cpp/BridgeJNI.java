/*
 * Forwards game requests to the GameHandlerInterface returned by
 * PublicService.getInstance().getGameHandler(), and declares native callbacks for reporting
 * results. Action methods store their arguments in static fields, wrap the handler call in a
 * Runnable and pass it to loadHandlerPostMethod. The handler therefore decides when and where that
 * work runs, and the caller does not wait for it. Methods that return a value call the handler
 * directly on the calling thread. Every method needs PublicService to hold a non-null handler when
 * it is called.
 */
package org.cocos2dx.cpp;

public class BridgeJNI 
{

	/**
	 * These keep the last arguments passed to GASend and are overwritten on each call. A posted
	 * task uses its own captured parameters, not these fields.
	 */
	static String GASend_strCategory;
	static String GASend_strAction;
	
	/**
	 * Each field holds the latest argument of the method it is named after, and the next call to
	 * that method replaces it.
	 */
	static String pushMessage_strText;
	static String GoogleItemBuy_str;
	static String GoogleItemInit_str;
	static String isAppInstalled_strApp;
	static String gotoLink_str;
	static String rate_strTitle;
	static String rate_strMsg;
	static String rate_strOk;
	static String rate_strCancel;
	static String share_locale;
	/**
	 * Both share and pushMessage write this field, so it holds the int from whichever of the two
	 * ran last.
	 */
	static int score_param = 0;
	
	/**
	 * These keep the last two arguments from showInterstritial and are stored before its task is
	 * posted.
	 */
	static int int_para1 = 0;
	static int int_para2 = 0;
	
	/**
	 * These are implemented in a native library, not in Java. Calling any of them before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void OnBackPressed();
	public static native void OnUnitAdsVideoFinished(boolean bAdsVideoReward);
	public static native void OnVungleVideoFinished(boolean bAdsVideoReward);
	public static native void OnRateOk();
	public static native void OnGoogleItemBuyOk(String productId);
	public static native void OnGoogleItemBuyFailed();
	public static native void OnGoogleItemOwned(String productId);
	public static native void OnAdsImageDownloadOk(String strIcon,String strPath);

	
	/**
	 * Stores both values, then posts a task that asks the handler to show an interstitial with the
	 * same nMinOverTime and nInterval. The method returns before the ad is shown.
	 */
	public static void showInterstritial(int nMinOverTime,int nInterval)
	{
		BridgeJNI.int_para1 = nMinOverTime;
		BridgeJNI.int_para2 = nInterval;
		// This lookup only serves to reach loadHandlerPostMethod. The task calls getInstance and
		// getGameHandler again when it runs, so it uses whatever handler is current at that time.
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() 
			{
   		   		PublicService pubService =  PublicService.getInstance();
   		   		GameHandlerInterface act = pubService.getGameHandler();
				if (!act.showGameInterstitialAd(nMinOverTime,nInterval))
				{
					
				}
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * Posts a request for the handler to play a video. Readiness is not checked here; isVideoReady
	 * answers that question synchronously.
	 */
	public static  void showVideo() 
	{
		PublicService pubService = PublicService.getInstance(); 
	
		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   		   			PublicService pubService =  PublicService.getInstance();
   		   		GameHandlerInterface act = pubService.getGameHandler();
					act.showVideo();
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * Nothing is posted here, because the answer must be returned to the caller at once. The
	 * handler's isVideoReady runs on the calling thread.
	 */
	public static boolean isVideoReady() 
	{
		PublicService pubService = PublicService.getInstance(); 
		
   		GameHandlerInterface act = pubService.getGameHandler();
		return act.isVideoReady();
	}
	
	/**
	 * The four strings reach the handler unchanged and in the same order: title, message, ok,
	 * cancel.
	 */
	public static void rate(String strTitle, String strMsg, String strOk, String strCancel)
	{
		BridgeJNI.rate_strTitle = strTitle;
		BridgeJNI.rate_strMsg = strMsg;
		BridgeJNI.rate_strOk = strOk;
		BridgeJNI.rate_strCancel = strCancel;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.rate(strTitle,strMsg,strOk,strCancel);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * Posts a call to the handler's gotoMore with no arguments.
	 */
	public static void gotoMore()
	{
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.gotoMore();
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * The task passes the captured str. A later gotoLink call replaces gotoLink_str, but it does
	 * not change a request that was already posted.
	 */
	public static void gotoLink(String str)
	{
		BridgeJNI.gotoLink_str = str;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.gotoLink(str);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * showAds and hideAds each post one task. Their relative order at the handler depends on how
	 * loadHandlerPostMethod queues posted tasks.
	 */
	public static void showAds()
	{
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() 
   			{
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.showAds();
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	public static void hideAds()
	{
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.hideAds();
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * Stores locale and score, then posts a share request with the same two values.
	 */
	public static void share(String locale,int score)
	{
		BridgeJNI.share_locale = locale;
		BridgeJNI.score_param = score;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.share(locale,score);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}

	/**
	 * The text and nDelaySeconds are passed to the handler unchanged. The text is also kept in
	 * pushMessage_strText.
	 */
	public static void pushMessage(String strText,int nDelaySeconds)
	{
		BridgeJNI.pushMessage_strText = strText;
		BridgeJNI.score_param = nDelaySeconds;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.pushMessage(strText,nDelaySeconds);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * getRandApp and getMainApp return the handler's string directly, on the caller's thread,
	 * exactly as the handler gives it, including null.
	 */
	public static String getRandApp()
	{
		PublicService pubService = PublicService.getInstance(); 
		
   		GameHandlerInterface act = pubService.getGameHandler();
		return act.getRandApp();
	}
	
	public static String getMainApp()
	{
		PublicService pubService = PublicService.getInstance(); 
		
   		GameHandlerInterface act = pubService.getGameHandler();
		return act.getMainApp();
	}
	
	/**
	 * Posts a purchase request for the captured product id. The method returns before the handler
	 * acts and reports no outcome itself.
	 */
	public static void GoogleItemBuy(String strProductId)
	{
		BridgeJNI.GoogleItemBuy_str = strProductId;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.GoogleItemBuy(strProductId);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * The single string becomes the argument of the handler's GoogleItemInit, which the interface
	 * names strPublicKey.
	 */
	public static void GoogleItemInit(String strProductId)
	{
		BridgeJNI.GoogleItemInit_str = strProductId;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() {
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.GoogleItemInit(strProductId);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * Records the name, then asks the handler synchronously and returns its answer unchanged.
	 */
	public static boolean isAppInstalled(String strApp)
	{
		BridgeJNI.isAppInstalled_strApp = strApp;
		PublicService pubService = PublicService.getInstance(); 
		
   		GameHandlerInterface act = pubService.getGameHandler();
		return act.isAppInstalled(strApp);
	}

	/**
	 * Posts a request to show the loading display. removeLoading below posts the matching removal
	 * in the same way.
	 */
	public static void showLoading()
	{
		PublicService pubService = PublicService.getInstance(); 
		
		Runnable r = new Runnable() 
		{
   			@Override
			public void run() 
   			{
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
					act.showLoading();
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	public static void removeLoading()
	{
		PublicService pubService = PublicService.getInstance(); 
		
		Runnable r = new Runnable() 
		{
   			@Override
			public void run() 
   			{
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
					act.removeLoading();
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
	/**
	 * Stores category and action, then posts a task that sends the captured pair to the handler's
	 * GASend.
	 */
	public static void GASend(String strCategory, String strAction)
	{
		BridgeJNI.GASend_strCategory = strCategory;
		BridgeJNI.GASend_strAction = strAction;
		PublicService pubService = PublicService.getInstance(); 
		
   		Runnable r = new Runnable() 
		{
   			@Override
			public void run() 
   			{
   				PublicService pubService =  PublicService.getInstance(); 
   				GameHandlerInterface act = pubService.getGameHandler();
   				act.GASend(strCategory, strAction);
			}
		};
		pubService.getGameHandler().loadHandlerPostMethod(r);
	}
	
}
