package com.mirorix.common.config;

/**
 * Ad ids of the native ad list.
 */
public class AdConfig {
    // Placeholder, like the other ad keys of the game.
    public static String nativeAdId = "YOUR_QIHOO_NATIVE_AD_ID";
}
