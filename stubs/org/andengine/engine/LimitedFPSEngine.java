package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/**
 * Stand-in for AndEngine's LimitedFPSEngine: an engine whose frames come at most the given number
 * of times a second.
 */
public class LimitedFPSEngine extends Engine {

	public LimitedFPSEngine(EngineOptions options, int framesPerSecond) {
		super(options, framesPerSecond);
	}
}
