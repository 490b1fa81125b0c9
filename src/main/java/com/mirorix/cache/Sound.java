/*
 * Queues TimedMessage sounds and plays each once its countdown runs out; ticks are multiplied by
 * scale, which is 1.
 */
package com.mirorix.cache;

import java.util.ArrayList;
import java.util.List;

public class Sound {
	private List<TimedMessage>	items;
	private short				scale	= 1;

	public Sound() {

	}

	public void addSound(int tick, String soundName) {
		add(new TimedMessage(scale * tick, soundName));
	}

	public void add(TimedMessage info) {
		if (items == null) {
			items = new ArrayList<TimedMessage>();
		}
		items.add(info);
	}

	public void update() {
		TimedMessage entry;
		for (int i = 0; (items != null && i < items.size()); i++) {
			entry = items.get(i);
			if (entry.tick()) {
				entry.playSound();
				items.remove(i);
				// Keeps the index on the element that shifted into the removed slot; a tick of 2
				// plays on the third update.
				i--;
			}
		}
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}
}
