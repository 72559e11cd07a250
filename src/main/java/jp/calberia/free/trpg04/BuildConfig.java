package jp.calberia.free.trpg04;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
