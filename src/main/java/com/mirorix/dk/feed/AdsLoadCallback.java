/*
 * Wraps each ad loaded by AdManager.fetchAds in a NativeAdItem appended to the activity's items,
 * then asks the activity to refresh its list; a failed load changes nothing.
 */
package com.mirorix.dk.feed;

import com.qhad.ads.sdk.interfaces.IQhNativeAd;
import com.qhad.ads.sdk.interfaces.IQhNativeAdListener;

import java.util.ArrayList;

/**
 * Takes the ads of AdManager.fetchAds into the activity's items and refreshes the list.
 */
class AdsLoadCallback implements IQhNativeAdListener {
    /**
     * Read by AdManager.fetchAds as the activity the native ad loader is created for.
     */
    final NativeActivity activity;

    AdsLoadCallback(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoadSucceeded(ArrayList<IQhNativeAd> ads) {
        for (IQhNativeAd ad : ads) {
            activity.items.add(new NativeAdItem(ad));
        }
        activity.postRefresh();
    }

    @Override
    public void onNativeAdLoadFailed() {
    }
}
