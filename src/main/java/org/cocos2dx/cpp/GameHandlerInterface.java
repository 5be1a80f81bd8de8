/*
 * Lists the operations BridgeJNI forwards to the game's handler. loadHandlerPostMethod receives
 * the posted Runnables, and the other methods cover ads, rating, links, sharing, notifications,
 * purchases, loading display and event sending. BridgeJNI calls isVideoReady, getRandApp,
 * getMainApp and isAppInstalled directly.
 */
package org.cocos2dx.cpp;

public interface GameHandlerInterface 
{
	/**
	 * BridgeJNI's action methods take effect only when the Runnable passed here is run. The
	 * implementation therefore decides when, and on which thread, they execute.
	 */
	public void loadHandlerPostMethod(Runnable r);
	
	public boolean showGameInterstitialAd(int nMinOverTime,int nInterval);
	
	public void showVideo();

	public boolean isVideoReady();

	public void rate(String strTitle, String strMsg, String strOk, String strCancel);

	public void gotoMore();

	public void gotoLink(String strLink);

	public void showAds();

	public void hideAds();

	public void share(String locale, int score);

	public void pushMessage(String strText, int nDelaySeconds);

	public String getRandApp();

	public String getMainApp();

	public void GoogleItemBuy(String strProductId);

	public void GoogleItemInit(String strPublicKey);

	public boolean isAppInstalled(String strApp);

	public void showLoading();

	public void removeLoading();

	public void GASend(String strCategory, String strAction);

}
