/*
 * Drives HelpActivity's page arrows with touches on its render view and identifies the shown page
 * by texture identity. assertPage compares the scene background's region with the one the activity
 * returns for a path. tap maps scene coordinates to view pixels and sends a down and an up at one
 * point and time.
 */
package com.mirorix.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mirorix.ane.tools.util.ScreenConfig;
import com.mirorix.crazybomb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private HelpActivity help;

	@Test
	public void arrowsTurnThePagesBothWaysAndWrap() {
		help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Entity group 700 must hold exactly two entries.
		assertEquals(2, help.getEntities((short) 700).size());
		assertPage("ui/map/help");

		tap(30, 325); // left arrow, first page: wraps to the last
		assertPage("ui/map/help2");
		tap(290, 325); // right arrow, last page: wraps to the first
		assertPage("ui/map/help");
		tap(290, 325);
		assertPage("ui/map/help1");
	}

	private void assertPage(String path) {
		// assertSame requires the very same region object, not an equal one.
		assertSame(help.getTextureRegion(path),
				help.getScene().getBackground().getSprite().getTextureRegion());
	}

	/** A tap on the render view at a point of the scene. */
	private void tap(float sceneX, float sceneY) {
		View view = help.findViewById(R.id.gameView);
		// Scene coordinates scale by view size over ScreenConfig size; a 640-pixel view on a 320
		// screen turns 30 into 60.
		float x = sceneX * view.getWidth() / ScreenConfig.screenWidth;
		float y = sceneY * view.getHeight() / ScreenConfig.screenHeight;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
