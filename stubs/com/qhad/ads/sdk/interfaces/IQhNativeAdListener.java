package com.qhad.ads.sdk.interfaces;

import java.util.ArrayList;

/**
 * Stand-in for the Qihoo 360 ad SDK's native ad load listener: told the ads of a load, or that the
 * load brought none.
 */
public interface IQhNativeAdListener {
	void onNativeAdLoadSucceeded(ArrayList<IQhNativeAd> ads);

	void onNativeAdLoadFailed();
}
