/*
 * Plays one audio asset through an Android MediaPlayer, with each playback run on its own worker
 * thread. The play methods set the state to playing under lock and start a worker in run. The
 * worker creates the player, prepares it from the asset path and starts it, then waits on lock
 * until something moves the state off playing. Stop calls and the completion and error callbacks
 * change state under lock and notify it, which wakes the worker to stop the player, release it and
 * call onEnd. The player getters return defaults unless the worker is in its playing loop.
 */
package com.a.a.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.app.cache.Logger;

import org.loon.framework.android.game.b.f_2;
import org.loon.framework.android.game.e.l;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		Runnable {

	public static final short STATE_IDLE = 0;
	public static final short STATE_PLAYING = 1;
	public static final short STATE_PREPARED = 2;
	public static final short STATE_STOPPED = 3;

	private MediaPlayer mediaPlayer;

	/**
	 * True only while the worker is inside its playing loop; the player getters and setters do
	 * nothing or return defaults otherwise.
	 */
	private boolean active;

	private String path;

	private boolean looping;

	private boolean paused;

	private int bufferPercent;

	/**
	 * Set once playback is within 10 seconds of its end, so onPosition is called at most once per
	 * worker.
	 */
	private boolean nearEnd;

	/**
	 * Guards the state, the player and the flags; every wait and notify in the class uses it.
	 */
	private Object lock;

	private int state;

	private Thread thread;

	private final String ASSETS_PREFIX = "assets";

	private Context context;

	/**
	 * Creates a player for the given path; a leading assets prefix is
	 * stripped so the path can be opened from the asset manager.
	 */
	public AudioPlayer(String path) {
		this.lock = new Object();
		this.state = STATE_IDLE;
		// A null path throws here; the stripped form is what prepare later opens from the assets.
		if (path.startsWith(ASSETS_PREFIX)) {
			this.path = l.a(path, ASSETS_PREFIX, "");
		} else if (path.startsWith(f_2.n + ASSETS_PREFIX)) {
			this.path = l.a(path, f_2.n + ASSETS_PREFIX, "");
		} else {
			this.path = path;
		}
		context = f_2.v;
	}

	/**
	 * 重播
	 * 
	 */
	public void repeat() {
		try {
			// A playing player seeks back to zero; otherwise a new non-looping playback starts.
			if (isPlaying()) {
				if (mediaPlayer != null) {
					mediaPlayer.seekTo(0);
				}
			} else {
				play();
			}
		} catch (Exception ex) {
			Logger.logDebug("repeat error:" + path);
		}
	}

	@Override
	public void run() {
		MediaPlayer player;
		synchronized (lock) {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			// The local reference lets the worker keep using this player after another thread
			// clears the field.
			player = mediaPlayer;
		}
		try {
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnBufferingUpdateListener(this);
			synchronized (lock) {
				while ((path == null)
						&& ((state == STATE_IDLE) || (state == STATE_PLAYING))) {
					lock.wait(150);
				}
			}
			if (path == null) {
				synchronized (lock) {
					state = STATE_STOPPED;
				}
			} else {
				// prepare takes lock itself and logs any failure instead of throwing it.
				prepare(path, looping);
			}
			synchronized (lock) {
				while (state == STATE_IDLE) {
					lock.wait();
				}
			}
			int s;
			synchronized (lock) {
				s = state;
			}
			// A stop that arrives between the play call and here leaves the player unstarted.
			if (s == STATE_PLAYING) {
				player.start();
			}
			synchronized (lock) {
				active = true;
				nearEnd = false;
				while (state == STATE_PLAYING) {
					if (!nearEnd) {
						int duration = mediaPlayer.getDuration();
						int position = mediaPlayer.getCurrentPosition();
						// Example: a duration of 180000 ms and a position of 171000 ms give 181000
						// > 180000, so onPosition(180000, 171000) is called.
						if ((duration > 0) && (position + 10000 > duration)) {
							nearEnd = true;
							onPosition(duration, position);
						}
					}
					// Waiting releases lock so other methods can run. A notifyAll from a stop or a
					// callback ends the wait early; otherwise the check repeats every 3 seconds.
					lock.wait(3000);
				}
				active = false;
			}
			player.stop();
			player.release();
		} catch (Exception ex) {
			player.release();
		}
		// Reached after an exception too, so the player is let go, state always ends as stopped
		// and onEnd runs once per worker.
		synchronized (lock) {
			mediaPlayer = null;
			state = STATE_STOPPED;
		}
		onEnd();
	}

	public void onPosition(int duration, int position) {
	}

	public void onEnd() {
	}

	public void play() {
		try {
			synchronized (lock) {
				releasePlayer();
				// releasePlayer first ends any looping playback; if a non-looping playback is
				// already running, this call does nothing.
				if (state != STATE_PLAYING) {
					looping = false;
					paused = false;
					state = STATE_PLAYING;
					thread = new Thread(this);
					thread.start();
					lock.notifyAll();
				}
			}
		} catch (Exception ex) {

		}
	}

	public void playLooped() {
		try {
			synchronized (lock) {
				releasePlayer();
				if (state != STATE_PLAYING) {
					// The worker passes this to prepare, which sets the player's own looping flag
					// from it.
					looping = true;
					paused = false;
					state = STATE_PLAYING;
					thread = new Thread(this);
					thread.start();
					lock.notifyAll();
				}
			}
		} catch (Exception ex) {

		}
	}

	public void playFrom(String path) {
		try {
			synchronized (lock) {
				releasePlayer();
				if (state != STATE_PLAYING) {
					looping = false;
					paused = false;
					state = STATE_PLAYING;
					// The new path is taken only when no non-looping playback is running.
					this.path = path;
					thread = new Thread(this);
					thread.start();
					lock.notifyAll();
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Only acts on a looping player, and waits for its worker to end so that the worker cannot
	 * run on into the new playback. Callers already hold lock.
	 */
	private void releasePlayer() throws InterruptedException {
		if (looping && (mediaPlayer != null)) {
			state = STATE_STOPPED;
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			lock.notifyAll();
			// lock.wait releases the lock, unlike a sleep, so the worker can run its final
			// synchronized block and end.
			while (thread.isAlive()) {
				lock.wait(10);
			}
		}
	}

	public void resume() {
		synchronized (lock) {
			if (mediaPlayer != null) {
				if (paused) {
					mediaPlayer.start();
				}
				paused = false;
				lock.notifyAll();
			}
		}
	}

	public void pause() {
		synchronized (lock) {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				paused = true;
				lock.notifyAll();
			}
		}
	}

	public void setPaused(boolean paused) {
		// Changes only the flag, not the player, so a later resume will call start on it.
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public void stop() {
		// The worker sees the stopped state when it wakes, and it stops and releases the player
		// itself.
		markStopped();
	}

	public void releaseNow() {
		synchronized (lock) {
			// Unlike markStopped, this releases the player on the calling thread instead of
			// leaving it to the worker.
			if (mediaPlayer != null) {
				looping = false;
				state = STATE_STOPPED;
				mediaPlayer.release();
				mediaPlayer = null;
				lock.notifyAll();
			}
		}
	}

	public void markStopped() {
		synchronized (lock) {
			looping = false;
			state = STATE_STOPPED;
			lock.notifyAll();
		}
	}

	/**
	 * load music
	 * 
	 */
	public void load(String path) {
		// If no worker has created a player yet, the exception this causes is caught and logged in
		// prepare.
		prepare(path, false);
	}

	/**
	 * Requires mediaPlayer, which run creates before calling this. Any failure is logged, and
	 * notifyAll still wakes the waiting worker.
	 */
	public void prepare(String path, boolean looping) {
		synchronized (lock) {
			try {
				AssetFileDescriptor fd = context.getAssets().openFd(path);
				try {
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
				} finally {
					fd.close();
				}
				mediaPlayer.prepare();
				mediaPlayer.setLooping(looping);
			} catch (Exception ex) {
				Logger.logDebug("prepare error:" + path);
			}
			lock.notifyAll();
		}
	}

	private void waitForThread() {
		synchronized (lock) {
			// Makes the same state change as markStopped, then join blocks until the worker has
			// finished.
			looping = false;
			state = STATE_STOPPED;
			lock.notifyAll();
		}
		try {
			if (thread != null) {
				thread.join();
			}
		} catch (InterruptedException ex) {
		}
	}

	/**
	 * loop
	 * 
	 */
	public void setLooping(boolean looping) {
		synchronized (lock) {
			if ((mediaPlayer != null) && (active)) {
				this.looping = looping;
				mediaPlayer.setLooping(looping);
				lock.notifyAll();
			}
		}
	}

	public boolean isLooping() {
		synchronized (lock) {
			return ((mediaPlayer != null) && (active) ? mediaPlayer
					.isLooping() : false);
		}
	}

	public boolean isPlaying() {
		synchronized (this.lock) {
			return (mediaPlayer != null) && (active) ? mediaPlayer
					.isPlaying() : false;
		}
	}

	public void setVolume(int volume) {
		synchronized (lock) {
			if ((mediaPlayer != null) && (active)) {
				// Maps the volume on a log scale: 10 gives 1.0, 1 gives 0.0 and 100 gives 2.0.
				mediaPlayer.setVolume((float) Math.log10(volume),
						(float) Math.log10(volume));
				lock.notifyAll();
			}
		}
	}

	public int getCurrentPosition() {
		synchronized (lock) {
			return (mediaPlayer != null) && (active) ? mediaPlayer
					.getCurrentPosition() : 0;
		}
	}

	public int getDuration() {
		synchronized (lock) {
			return (mediaPlayer != null) && (active) ? mediaPlayer.getDuration()
					: 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		waitForThread();
		super.finalize();
	}

	public int getBufferPercent() {
		synchronized (lock) {
			return bufferPercent;
		}
	}

	public String getPath() {
		return path;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		synchronized (lock) {
			state = STATE_STOPPED;
			lock.notifyAll();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		synchronized (lock) {
			state = STATE_STOPPED;
			lock.notifyAll();
		}
		// Returning false lets MediaPlayer go on to call onCompletion as well.
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		synchronized (lock) {
			bufferPercent = percent;
		}
	}

}
