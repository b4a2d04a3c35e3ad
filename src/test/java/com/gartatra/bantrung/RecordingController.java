package com.gartatra.bantrung;

import java.util.ArrayList;
import java.util.List;

/**
 * The test's own controller: records what the game asked the platform for.
 */
public class RecordingController implements AndroidController {

	public final List<String> calls = new ArrayList<String>();

	private synchronized void record(String call) {
		calls.add(call);
	}

	public synchronized boolean has(String call) {
		return calls.contains(call);
	}

	public synchronized void clear() {
		calls.clear();
	}

	@Override
	public void showInterstitialAd() {
		record("showInterstitialAd");
	}

	@Override
	public void moregame() {
		record("moregame");
	}

	@Override
	public void shareFacebook(int score) {
		record("shareFacebook " + score);
	}

	@Override
	public void shareLinkGame() {
		record("shareLinkGame");
	}

	@Override
	public void showBannerAd() {
		record("showBannerAd");
	}

	@Override
	public void hideBannerAd() {
		record("hideBannerAd");
	}

	@Override
	public void pushScreen(String screenName) {
		record("pushScreen " + screenName);
	}

	@Override
	public void pushActions(String category, String action) {
		record("pushActions " + category + " " + action);
	}
}
