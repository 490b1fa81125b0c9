package com.mirorix.cache;

import com.app.cache.GameUtils;
import com.mirorix.menu.SoundManager;

/**
 * Holds a text with a tick delay; the text is passed as the sound name when the delay runs out.
 */
public class TimedMessage {
	public short	tick	= 0;
	public String	text;

	public TimedMessage(int tick, String str) {
		this.tick = (short) tick;
		text = str;
	}

	// Counts down one step; true once the countdown has run out
	public boolean tick() {
		// A tick of 0 fires on the first call; a tick of 2 fires on the third.
		if (tick <= 0) return true;
		tick--;
		return false;
	}

	public void playSound() {
		if (!GameUtils.isEmpty(text)) SoundManager.getInstance().playOnce(text);
	}

}
