/*
 * getInstance lazily starts one root thread. addTask on the root starts a child thread for each
 * node and adds it to a shared list, and the root removes finished children from that list every
 * 100 ms. setPaused on the root passes the flag to every child. Destroying the root makes it
 * destroy and drop all remaining children before it ends.
 */
package com.a.a.task;

import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.pellatra.defend.GameNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A root instance polls its child threads. Each child runs one GameNode: once if the node is
 * unlocked, or by calling onStep every 100 ms until destroyed.
 */
public class TaskThread extends Thread {

	private static TaskThread instance;

	private GameNode target;

	private volatile boolean finished = false;

	private volatile boolean paused = false;

	private List<TaskThread> children;

	private boolean root = false;

	/**
	 * constructor
	 * 
	 */
	private TaskThread() {
		this.children = new ArrayList<TaskThread>();
		this.root = true;
	}

	/**
	 * constructor
	 * 
	 */
	public TaskThread(GameNode target) {
		this.target = target;
	}

	public static TaskThread getInstance() {
		if (instance == null) {
			Logger.logDebug("new instance");
			instance = new TaskThread();
			instance.start();
		}
		return instance;
	}

	/**
	 * release
	 * 
	 */
	public static void release() {
		if (instance != null) {
			instance.destroy();
		}
		instance = null;
	}

	public boolean isFinished() {
		return finished;
	}

	public void destroy() {
		finished = true;
	}

	public void addTask(GameNode task) {
		// Only the root accepts tasks; on a child thread this does nothing.
		if (root) {
			TaskThread thread = new TaskThread(task);
			thread.start();
			synchronized (children) {
				children.add(thread);
			}
		}
	}

	public void setPaused(boolean paused) {
		if (!root) {
			this.paused = paused;
		} else {
			synchronized (children) {
				for (TaskThread thread : children) {
					thread.setPaused(paused);
				}
			}
		}
	}

	@Override
	public void run() {
		// An unlocked node runs execute once on this thread; the finished flag set afterwards lets
		// the root remove the child.
		if (target != null && !target.isLocked()) {
			Logger.logDebug("loading progress.");
			target.setLoadState(1);
			target.execute();
			target.setLoadState(2);
			finished = true;
		} else {
			if (root) {
				while (!finished) {
					// While paused, the root skips removing children but still sleeps, and destroy
					// still ends the loop.
					if (!paused) {
						synchronized (children) {
							for (int i = 0; i < children.size(); i++) {
								if (children.get(i).isFinished()) {
									children.remove(i);
									// Steps back after a removal so the element shifted into slot
									// i is checked too.
									i--;
								}
							}
						}
					}
					GameUtils.sleep(100);
				}

				synchronized (children) {
					while (children.size() > 0) {
						children.get(0).destroy();
						children.remove(0);

					}
				}
			} else {
				// A locked node is stepped until destroy sets finished; pausing only skips steps.
				if (target != null && target.isLocked()) {
					while (!finished) {
						if (!paused) {
							target.onStep();
						}
						GameUtils.sleep(100);
					}
				}
			}
			finished = true;
		}

	}

}
