package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu App Union SDK banner (com.baidu.ops.appunion.sdk.banner.BaiduBanner): only
 * the members the game calls. An empty view that shows no ad and rotates nothing.
 */
public class BaiduBanner extends FrameLayout {
	public BaiduBanner(Context context) {
		super(context);
	}

	public void setBannerInterval(int interval) {
	}
}
