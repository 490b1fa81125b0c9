package com.a.a.task;

/**
 * Listener that SpinnerSprite ticks with the elapsed time of each step.
 */
public interface TickListener {

	/**
	 * Called once for each spinner step, with the time of that step.
	 */
	void onTick(int elapsedTime);

}
