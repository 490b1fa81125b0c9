/*
 * Calls MobAds.showInterstitial when a message with what 0 reaches this Handler; other messages
 * are ignored.
 */
package com.mirorix.ads;

import android.os.Handler;
import android.os.Message;

// 插屏广告显示消息处理器
class MobAdHandler extends Handler{

	@Override
	public void handleMessage(Message msg) {
	 switch (msg.what) {
		case 0: // show interstitial request
			MobAds.showInterstitial();
			break;
		default:
			break;
		}
	}

}
