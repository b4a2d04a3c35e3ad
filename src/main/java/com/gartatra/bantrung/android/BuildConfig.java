package com.gartatra.bantrung.android;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
