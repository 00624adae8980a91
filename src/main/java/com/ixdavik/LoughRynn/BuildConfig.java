package com.ixdavik.LoughRynn;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
