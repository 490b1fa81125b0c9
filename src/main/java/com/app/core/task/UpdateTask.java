package com.app.core.task;

import com.a.a.task.TickListener;

/**
 * Task run by the loading spinner's ticks: each tick's elapsed time goes to update.
 */
public abstract class UpdateTask implements TickListener {

	public void onStart() {
	}

	public abstract void update(long elapsedTime);

	@Override
	public void onTick(int elapsedTime) {
		// The int elapsed time widens to long without loss.
		update(elapsedTime);
	}

}
