package com.mirorix.dk.feed;

import com.mirorix.common.config.AdConfig;
import com.qhad.ads.sdk.adcore.Qhad;

/**
 * Fetches the first ads of the native ad list: a load of its own from the native ad service,
 * answered to the callback.
 */
class AdManager {
    private static AdManager instance;

    static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    void fetchAds(AdsLoadCallback callback) {
        // Builds a new loader on each call, with the callback as its listener.
        Qhad.initNativeAdLoader(callback.activity, AdConfig.nativeAdId, callback, false).loadAds();
    }
}
