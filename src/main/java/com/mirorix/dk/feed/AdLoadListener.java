package com.mirorix.dk.feed;

import com.qhad.ads.sdk.interfaces.IQhNativeAd;
import com.qhad.ads.sdk.interfaces.IQhNativeAdListener;

import java.util.ArrayList;

/**
 * Listener of the activity's native ad loader: the ads it loads join the activity's ads and the
 * list is refreshed.
 */
class AdLoadListener implements IQhNativeAdListener {
    private final NativeActivity activity;

    AdLoadListener(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoadSucceeded(ArrayList<IQhNativeAd> ads) {
        // Ads are only appended here; the list shows them after the posted refresh runs.
        activity.nativeAds.addAll(ads);
        activity.postRefresh();
    }

    @Override
    public void onNativeAdLoadFailed() {
    }
}
