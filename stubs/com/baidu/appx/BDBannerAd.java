package com.baidu.appx;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu AppX SDK banner (com.baidu.appx.BDBannerAd): only the members the game
 * calls. It shows no ad: once on screen it tells its listener that no ad data could be loaded.
 */
public class BDBannerAd extends FrameLayout {
	private BannerAdListener	listener;

	public BDBannerAd(Activity activity, String appKey, String adPlaceId) {
		super(activity);
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onAdvertisementDataDidLoadFailure();
		}
	}

	public interface BannerAdListener {
		void onAdvertisementViewDidShow();

		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidClick();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewWillStartNewIntent();
	}
}
