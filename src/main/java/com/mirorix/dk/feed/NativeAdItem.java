package com.mirorix.dk.feed;

import com.qhad.ads.sdk.interfaces.IQhNativeAd;

/**
 * One fetched entry of the native ad list: an ad handed back by AdManager.fetchAds.
 */
class NativeAdItem {
    /**
     * Final: the ad of an item never changes.
     */
    final IQhNativeAd ad;

    NativeAdItem(IQhNativeAd ad) {
        this.ad = ad;
    }
}
