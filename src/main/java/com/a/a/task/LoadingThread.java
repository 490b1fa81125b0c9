package com.a.a.task;

import com.app.cache.Logger;
import com.pellatra.defend.GameNode;

/**
 * 加载用线程
 * 
 */
public class LoadingThread extends Thread {
	private GameNode player;

	public LoadingThread(GameNode p) {
		this.player = p;
	}

	/**
	 * 加载处理
	 */
	@Override
	public void run() {
		Logger.logDebug("loading progress.");
		player.setLoadState(1);
		player.execute();
		player.setLoadState(2);
	}

}
