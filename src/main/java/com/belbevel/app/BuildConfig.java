package com.belbevel.app;

/** Build constants; this build is a debug build, so the app's own server setting is honoured. */
public final class BuildConfig {
  public static final boolean DEBUG = true;

  private BuildConfig() {}
}
