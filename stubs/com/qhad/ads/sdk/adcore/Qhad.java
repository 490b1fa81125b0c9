package com.qhad.ads.sdk.adcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qhad.ads.sdk.interfaces.IQhNativeAd;
import com.qhad.ads.sdk.interfaces.IQhNativeAdListener;
import com.qhad.ads.sdk.interfaces.IQhNativeAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qihoo 360 ad SDK entry point (com.qhad.ads.sdk.adcore.Qhad): the loader the game
 * asks for, and one hook for tests. It reaches no ad service. Each loadAds() answers its listener
 * on the main thread, as an ad network with no ad to give would (load failed), unless a test has
 * handed ads in with offerAds(): the next load then answers with those ads.
 */
public class Qhad {
	private static final ArrayList<IQhNativeAd>	offered	= new ArrayList<IQhNativeAd>();

	public static IQhNativeAdLoader initNativeAdLoader(Activity activity, String adSpaceId,
			final IQhNativeAdListener listener, boolean option) {
		return new IQhNativeAdLoader() {
			@Override
			public void loadAds() {
				final ArrayList<IQhNativeAd> ads = takeOffered();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (ads.isEmpty()) {
							listener.onNativeAdLoadFailed();
						} else {
							listener.onNativeAdLoadSucceeded(ads);
						}
					}
				});
			}
		};
	}

	/** Test hook: the next load answers with these ads. */
	public static synchronized void offerAds(List<IQhNativeAd> ads) {
		offered.addAll(ads);
	}

	private static synchronized ArrayList<IQhNativeAd> takeOffered() {
		ArrayList<IQhNativeAd> ads = new ArrayList<IQhNativeAd>(offered);
		offered.clear();
		return ads;
	}
}
