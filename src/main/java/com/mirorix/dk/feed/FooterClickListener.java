package com.mirorix.dk.feed;

import android.view.View;

/**
 * The footer button: asks the activity's ad loader for more ads.
 */
class FooterClickListener implements View.OnClickListener {
    private final NativeActivity activity;

    FooterClickListener(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // adLoader stays null where the loader is not set up.
        if (activity.adLoader != null) {
            // Each click starts another load, and its ads arrive through the loader's listener.
            activity.adLoader.loadAds();
        }
    }
}
