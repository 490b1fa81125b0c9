package com.mirorix.cache;

import com.app.cache.GameUtils;
import com.mirorix.menu.SoundManager;

/**
 * Holds a sound name with a tick delay; the sound plays when the delay runs out.
 */
public class TimedMessage {
	public short	tick	= 0;
	public String	soundName;

	public TimedMessage(int tick, String soundName) {
		this.tick = (short) tick;
		this.soundName = soundName;
	}

	// Counts down one step; true once the countdown has run out
	public boolean tick() {
		// A tick of 0 fires on the first call; a tick of 2 fires on the third.
		if (tick <= 0) return true;
		tick--;
		return false;
	}

	public void playSound() {
		if (!GameUtils.isEmpty(soundName)) SoundManager.getInstance().playOnce(soundName);
	}

}
