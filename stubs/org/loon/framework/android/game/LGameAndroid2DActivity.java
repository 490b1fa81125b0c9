package org.loon.framework.android.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.loon.framework.android.game.b.f_2;

/**
 * Stand-in for the LGame engine: the activity that hosts the game. Its content is a FrameLayout
 * holding one game view. onCreate sets f_2 (F() and v), then runs the setup hook a(). The screen
 * given to b(screen) is loaded (g()) by e() through a post to the main looper, so g() runs after
 * a() has returned and before any other call reaches the screen. The frame loop then runs on the
 * main looper (Handler.postDelayed): update a(b.g.b), then paint a(b.b.d.i) into a frame bitmap the
 * size of the view (the logical canvas, 480x800, stretched to it: mode Fill), which the view shows.
 * Touches on the game view reach the screen in logical coordinates; keys, resume, pause and
 * destroy reach it through the activity callbacks below.
 */
public abstract class LGameAndroid2DActivity extends Activity {

	/** Display mode; Fill stretches the logical canvas to the view. */
	public enum a {
		Fill
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameView view;
	private org.loon.framework.android.game.b.b.o screen;
	private boolean loadPosted;
	private boolean loaded;
	private boolean disposed;
	private boolean pauseSent;
	private long period = 1000 / 60;
	private long lastFrame;
	private Bitmap frame;
	private Canvas frameCanvas;

	private final Runnable load = new Runnable() {
		@Override
		public void run() {
			if (screen == null || loaded) {
				return;
			}
			screen.g();
			loaded = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(tick, period);
		}
	};

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, period);
			long now = SystemClock.uptimeMillis();
			long elapsed = now - lastFrame;
			lastFrame = now;
			if (!screen.locked()) {
				screen.a(new org.loon.framework.android.game.b.g.b(elapsed));
			}
			paint();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		f_2.setActivity(this);
		FrameLayout root = new FrameLayout(this);
		view = new GameView(this);
		root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		a();
	}

	/** Setup hook: the game sets sizes and modes, attaches its screen with b(screen) and calls e(). */
	public abstract void a();

	/** Hook the game may override; the stand-in never calls it. */
	public void b() {
	}

	/** Hook the game may override; the stand-in never calls it. */
	public void c() {
	}

	/** Logical canvas size. */
	public void a(int width, int height) {
		f_2.u.a = width;
		f_2.u.b = height;
	}

	/** Display mode. Fill (stretch to the view) is the only mode, so nothing is stored; the flag is not used. */
	public void a(boolean flag, a mode) {
	}

	/**
	 * Frames per second of the loop. Its meaning is not visible from the game; taken as frames per
	 * second, because the game's own 80 ms frame timer then fires on every tick.
	 */
	public void a(long fps) {
		if (fps > 0) {
			period = Math.max(1, 1000 / fps);
		}
	}

	/** Display flag; the stand-in shows nothing for it. */
	public void d(boolean flag) {
	}

	/** Debug display flag; the stand-in shows nothing for it. */
	public void b(boolean flag) {
	}

	/** The screen to run. */
	public void b(org.loon.framework.android.game.b.b.o screen) {
		this.screen = screen;
	}

	/** Start: post the screen's load to the main looper, after which the frame loop runs. */
	public void e() {
		if (!loadPosted) {
			loadPosted = true;
			handler.post(load);
		}
	}

	private boolean live() {
		return screen != null && loaded && !disposed;
	}

	private void paint() {
		int lw = f_2.u.a, lh = f_2.u.b;
		int vw = view.getWidth(), vh = view.getHeight();
		if (vw <= 0 || vh <= 0) {
			vw = lw;
			vh = lh;
		}
		if (frame == null || frame.getWidth() != vw || frame.getHeight() != vh) {
			frame = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);
			frameCanvas = new Canvas(frame);
		}
		frame.eraseColor(Color.BLACK);
		int saved = frameCanvas.save();
		frameCanvas.scale(vw / (float) lw, vh / (float) lh);
		org.loon.framework.android.game.b.b.d.i g = new org.loon.framework.android.game.b.b.d.i(frameCanvas);
		org.loon.framework.android.game.b.b.d.o background = screen.backgroundImage();
		if (background != null) {
			g.a(background, 0, 0, lw, lh);
		}
		screen.a(g);
		frameCanvas.restoreToCount(saved);
		view.invalidate();
	}

	/**
	 * Resume: the first resume after creation is not passed on (the screen's n() stops the game
	 * until the game restarts it itself); a resume that follows a pause passed to l() goes to n().
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (live() && pauseSent) {
			pauseSent = false;
			screen.n();
		}
	}

	@Override
	protected void onPause() {
		if (live()) {
			screen.l();
			pauseSent = true;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(load);
		handler.removeCallbacks(tick);
		if (live()) {
			disposed = true;
			screen.c();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (live()) {
			screen.a(new org.loon.framework.android.game.b.c.f(keyCode));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (live()) {
			screen.b(new org.loon.framework.android.game.b.c.f(keyCode));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** The game view: shows the last frame and passes touches on in logical coordinates. */
	private class GameView extends View {
		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (frame != null) {
				canvas.drawBitmap(frame, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (!live()) {
				return true;
			}
			float sx = getWidth() > 0 ? f_2.u.a / (float) getWidth() : 1f;
			float sy = getHeight() > 0 ? f_2.u.b / (float) getHeight() : 1f;
			org.loon.framework.android.game.b.c.i e = new org.loon.framework.android.game.b.c.i(event.getX() * sx, event.getY() * sy);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				screen.a(e);
				break;
			case MotionEvent.ACTION_MOVE:
				screen.c(e);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				screen.d(e);
				break;
			default:
				break;
			}
			return true;
		}
	}
}
