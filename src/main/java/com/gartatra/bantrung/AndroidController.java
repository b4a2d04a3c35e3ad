/*
 * Platform hooks the game calls for ads, sharing and screen or action tracking; callers null-check
 * the implementation.
 */
package com.gartatra.bantrung;

public interface AndroidController {

	public void showInterstitialAd();

	void moregame();

	void shareFacebook(int score); 

	void shareLinkGame();

	void showBannerAd();
	void hideBannerAd();
	public void pushScreen(String screenName);
	public void pushActions(String category, String action);
}
