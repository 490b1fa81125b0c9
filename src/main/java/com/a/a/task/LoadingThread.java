/*
 * Runs a GameNode's execute on its own thread and marks the node's load state 1 before the call
 * and 2 after it returns.
 */
package com.a.a.task;

import com.app.cache.Logger;
import com.pellatra.defend.GameNode;

/**
 * 加载用线程
 * 
 */
public class LoadingThread extends Thread {
	private GameNode node;

	public LoadingThread(GameNode node) {
		this.node = node;
	}

	/**
	 * 加载处理
	 */
	@Override
	public void run() {
		Logger.logDebug("loading progress.");
		node.setLoadState(1);
		node.execute();
		node.setLoadState(2);
	}

}
