package com.gartatra.bantrung;

/**
 * Stand-in for the platform's ad, sharing, more-games and analytics services, which are not part
 * of this project: it does none of them and only logs each call with its arguments.
 */
public class LoggingController implements AndroidController {

	/** Logs a call: its name, then its arguments, separated by spaces. */
	protected void log(String call) {
		System.out.println("[controller] " + call);
	}

	@Override
	public void showInterstitialAd() {
		log("showInterstitialAd");
	}

	@Override
	public void moregame() {
		log("moregame");
	}

	@Override
	public void shareFacebook(int score) {
		log("shareFacebook " + score);
	}

	@Override
	public void shareLinkGame() {
		log("shareLinkGame");
	}

	@Override
	public void showBannerAd() {
		log("showBannerAd");
	}

	@Override
	public void hideBannerAd() {
		log("hideBannerAd");
	}

	@Override
	public void pushScreen(String screenName) {
		log("pushScreen " + screenName);
	}

	@Override
	public void pushActions(String category, String action) {
		log("pushActions " + category + " " + action);
	}
}
