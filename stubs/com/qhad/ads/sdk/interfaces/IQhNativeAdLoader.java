package com.qhad.ads.sdk.interfaces;

/**
 * Stand-in for the Qihoo 360 ad SDK's native ad loader (com.qhad.ads.sdk.interfaces.IQhNativeAdLoader):
 * each loadAds() asks for a batch of ads, answered through the loader's listener.
 */
public interface IQhNativeAdLoader {
	void loadAds();
}
