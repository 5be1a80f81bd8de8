package org.cocos2dx.game;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.BridgeJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game under Robolectric: takes the native On... calls of BridgeJNI
 * that the app makes and records each one with its arguments.
 */
@Implements(BridgeJNI.class)
public class ShadowBridgeJNI
{
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void OnBackPressed()
	{
		calls.add("OnBackPressed");
	}

	@Implementation
	protected static void OnUnitAdsVideoFinished(boolean bAdsVideoReward)
	{
		calls.add("OnUnitAdsVideoFinished " + bAdsVideoReward);
	}

	@Implementation
	protected static void OnRateOk()
	{
		calls.add("OnRateOk");
	}

	@Implementation
	protected static void OnGoogleItemBuyOk(String productId)
	{
		calls.add("OnGoogleItemBuyOk " + productId);
	}

	@Implementation
	protected static void OnGoogleItemBuyFailed()
	{
		calls.add("OnGoogleItemBuyFailed");
	}

	@Implementation
	protected static void OnGoogleItemOwned(String productId)
	{
		calls.add("OnGoogleItemOwned " + productId);
	}
}
