package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/**
 * Stand-in for AndEngine's TextOptions: how a text's lines are aligned. The stand-in draws one line
 * from the text's position, so the alignment is kept and not applied.
 */
public class TextOptions {

	private final HorizontalAlign horizontalAlign;

	public TextOptions(HorizontalAlign horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}
}
