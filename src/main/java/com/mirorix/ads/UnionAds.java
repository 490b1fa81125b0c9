/*
 * Wraps the AppUnionSDK, fetching its instance on each call, and a BaiduBanner at the bottom of
 * the root layout. init, showAppList and quit each make one SDK call; showAppList also calls
 * setPauseOnResume(true) on the current game. Each SDK call and banner step runs inside a try that
 * ignores exceptions, so a failed call leaves no trace.
 */
package com.mirorix.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.b.f_2;

public class UnionAds {
	private static boolean				bannerShown	= false;
	private static BaiduBanner			banner;
	public static void init(){
		try {
			AppUnionSDK.getInstance(f_2.F()).initSdk();
		} catch (Exception e) {
		}
	}
	public static void showAppList(){
		try {
			AppUnionSDK.getInstance(f_2.F()).showAppList();
			GameContext.getCurrentGame().setPauseOnResume(true);
		} catch (Exception e) {
		}
	}
	
	public static void quit(){
		try {
			AppUnionSDK.getInstance(f_2.F()).quitSdk();
		} catch (Exception e) {
		}
	}
	
	public static void onEvent(int eventID) {

	}
	public static void ensureBanner() {
		if (!bannerShown) {
			showBanner();
		}
	}
	
	public static void showBanner(){
		try {
			// The banner is built and attached once with an interval of 20000; later calls only
			// make it visible, and bannerShown tracks the state for ensureBanner.
			if (banner == null) {
				FrameLayout layout = GameContext.getActivity().getRootLayout();
				LinearLayout bannerLayout = new LinearLayout(layout.getContext());
				bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				bannerLayout.setGravity(Gravity.BOTTOM);
				banner = new BaiduBanner(bannerLayout.getContext());
				banner.setBannerInterval(20000);
				bannerLayout.addView(banner);
				layout.addView(bannerLayout);
			} else {
				banner.setVisibility(View.VISIBLE);
			}
			bannerShown = true;
		} catch (Exception e) {

		}
	}
	public static void hideBanner(){
		try {
			if (banner != null) {
				banner.setVisibility(View.INVISIBLE);
			}
			bannerShown = false;
		} catch (Exception e) {
		}
	}
}
