package com.selneza.heavenheroes;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
