package org.andengine.entity.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Text: a line of text drawn with its font, its top left at the text's
 * position, in the text's colour once one is set.
 */
public class Text extends Entity {

	private final Paint paint;
	private CharSequence text;

	public Text(float x, float y, Font font, CharSequence text, int maxCharacters,
			TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		this.paint = new Paint(font.getPaint());
		this.text = text;
	}

	/**
	 * This stub accepts text of any length, while AndEngine throws once maxCharacters is passed.
	 */
	public void setText(CharSequence text) {
		this.text = text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (color != null) {
			paint.setColor(color.getARGBPackedInt());
		}
		canvas.drawText(text.toString(), x, y - paint.ascent(), paint);
	}
}
