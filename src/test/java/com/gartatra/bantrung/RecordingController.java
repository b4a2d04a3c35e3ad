package com.gartatra.bantrung;

import java.util.ArrayList;
import java.util.List;

/**
 * The test's own controller: records what the game asked the platform for, in place of logging it.
 */
public class RecordingController extends LoggingController {

	public final List<String> calls = new ArrayList<String>();

	@Override
	protected synchronized void log(String call) {
		calls.add(call);
	}

	public synchronized boolean has(String call) {
		return calls.contains(call);
	}

	public synchronized void clear() {
		calls.clear();
	}
}
