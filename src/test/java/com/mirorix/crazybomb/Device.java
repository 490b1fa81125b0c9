package com.mirorix.crazybomb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's and the device's part of a run under Robolectric, and no game logic: it starts the
 * launcher activity, builds each activity that is started, runs the main looper in real time,
 * sends taps, drags and keys, presses dialog buttons, reports dialogs and takes screenshots.
 */
public class Device {
	private final PrintStream out;
	private Activity current;
	private AlertDialog reported;

	public Device(PrintStream out) {
		this.out = out;
		// Robolectric's log output goes to the same stream as the run's own report lines.
		ShadowLog.stream = out;
		// The device plays any sound file: every data source gets media info, a day long, so that a
		// looping sound never wraps in a run (each wrap of Robolectric's looping player doubles its events).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 60 * 60 * 1000, 0));
		// The device starts offline; a script turns the network on with setNetwork(true).
		setNetwork(false);
	}

	public Activity start() {
		// setup() takes the activity through create, start and resume, as a launch would.
		current = Robolectric.buildActivity(SplashActivity.class).setup().get();
		follow();
		return current;
	}

	public Activity current() {
		return current;
	}

	/** Builds each activity that the current one has started, as the system would. */
	private void follow() {
		Intent next;
		// A started activity can start another in turn, so this keeps going until none is waiting.
		while (current != null && (next = shadowOf(current).getNextStartedActivity()) != null) {
			try {
				// A started class that is not an Activity makes asSubclass throw a
				// ClassCastException.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, next).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper for ms of real time, then reports what came up. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// Steps of 1 to 10 ms keep the looper clock near real time, and the last step stops at
			// the end instead of past it.
			long step = Math.min(10, Math.max(1, end - System.currentTimeMillis()));
			try {
				// The sleep comes first, so real time has passed by the time the looper is moved
				// on by the same amount.
				Thread.sleep(step);
			} catch (InterruptedException e) {
				// The interrupt flag is set again, and the rest of the wait is skipped.
				Thread.currentThread().interrupt();
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			// After every step, activities started in it are built and a new dialog is reported.
			follow();
			report();
		}
	}

	/** Runs the main looper in real time until done holds, for ms at the most. */
	public void idleUntil(java.util.function.BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		// done is checked before each 20 ms wait, so the total can pass ms by up to one step.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(20);
		}
	}

	private View screen() {
		return current.findViewById(android.R.id.content);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now, with no meta keys held.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		View content = screen();
		content.dispatchTouchEvent(e);
		// The event is given back to the pool once dispatched and must not be used again.
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The looper runs between down and up, as it would between two real touches.
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		idle(50);
		// Ten moves, each a tenth further: from x 0 to 100 they go to 10, 20 and so on up to 100,
		// then up at the end point.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			idle(30);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(50);
	}

	public void key(int code) {
		current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(20);
		current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(50);
	}

	/** Presses a button of the dialog on top: AlertDialog.BUTTON_POSITIVE, NEGATIVE or NEUTRAL. */
	public boolean press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With no dialog showing, nothing is pressed and false comes back.
		if (dialog == null || !dialog.isShowing()) {
			return false;
		}
		dialog.getButton(which).performClick();
		idle(50);
		return true;
	}

	private void report() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// reported holds the last dialog printed, so each dialog is printed once however long it
		// stays up.
		if (dialog != null && dialog != reported && dialog.isShowing()) {
			reported = dialog;
			ShadowAlertDialog shadow = shadowOf(dialog);
			StringBuilder line = new StringBuilder("dialog: ").append(shadow.getTitle()).append(" | ").append(shadow.getMessage());
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
				Button button = dialog.getButton(which);
				// Only buttons the dialog shows are listed.
				if (button != null && button.getVisibility() == View.VISIBLE) {
					line.append(" [").append(button.getText()).append(']');
				}
			}
			out.println(line);
		}
	}

	public void setNetwork(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// Wifi and mobile always get the same state, so the game sees one answer whichever it asks
		// about.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, state));
		}
		// When on, the active network is wifi; when off, there is none.
		shadowOf(manager).setActiveNetworkInfo(on ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null);
	}

	/**
	 * A time server on 127.0.0.1 whose Date header is now plus the given hours, and the game's
	 * time URL pointed at it.
	 */
	public void serveTime(long hours) throws Exception {
		// A plain socket: HttpServer writes its own Date header over the one given.
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (true) {
				// One request per connection: a single read of up to 4096 bytes, one reply, then
				// the socket is closed.
				try (Socket socket = server.accept()) {
					socket.getInputStream().read(new byte[4096]);
					// HTTP Date headers use the RFC 1123 form in GMT, so the time is taken in UTC.
					String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(hours));
					socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nDate: " + date + "\r\nContent-Length: 0\r\n\r\n").getBytes());
				} catch (IOException e) {
					// Any I/O error, a failed accept among them, ends the thread.
					return;
				}
			}
		});
		// A daemon thread does not keep the JVM alive after the run.
		thread.setDaemon(true);
		thread.start();
		// Port 0 let the system pick a free port; the URL names the one it picked.
		System.setProperty("game.timeUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
	}

	public void screenshot(String file) throws Exception {
		View view = current.getWindow().getDecorView();
		// The window must already be laid out: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream stream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}
}
