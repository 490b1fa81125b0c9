package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu MobAds SDK banner view (com.baidu.mobads.AdView): only the members the game
 * calls. It shows no ad: once on screen it tells its listener that the ad failed. The app id and
 * secret setters keep nothing.
 */
public class AdView extends FrameLayout {
	private AdViewListener	listener;

	public AdView(Context context) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onAdFailed("no ad");
		}
	}
}
