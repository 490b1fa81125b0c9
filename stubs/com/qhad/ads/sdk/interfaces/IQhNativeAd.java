package com.qhad.ads.sdk.interfaces;

/**
 * Stand-in for the Qihoo 360 ad SDK's native ad (com.qhad.ads.sdk.interfaces.IQhNativeAd): one ad
 * as the native ad list shows it, by its title.
 */
public interface IQhNativeAd {
	String getTitle();
}
