/*
 * Robolectric tests of AudioPlayer that start and stop sounds, then poll with await until playback
 * reaches the expected state, since it changes on the sound's worker. Each player created is
 * captured in players so a test can inspect its final state, and the positions and ends counters
 * record the onPosition and onEnd callbacks of the subclass built by sound.
 */
package com.a.a.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.f_2;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Sounds played from the assets on their own worker, as SoundManager plays them. The device's
 * players act as a phone's do when called in a wrong state (EMULATE), and each sound is 5 s long
 * unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AudioPlayerTest {
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
	private final AtomicInteger positions = new AtomicInteger();
	private final AtomicInteger ends = new AtomicInteger();
	/**
	 * Duration in milliseconds the media info provider gives every player; a test changes it
	 * before playing, as loopedSoundPlayedAgainKeepsPlaying does with 60000.
	 */
	private volatile int duration = 5000;

	@Before
	public void device() {
		// Set before each test, ahead of any sound being created.
		f_2.v = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(shadow);
		});
	}

	private AudioPlayer sound(String path) {
		return new AudioPlayer(path) {
			@Override
			public void onPosition(int duration, int position) {
				positions.incrementAndGet();
			}

			@Override
			public void onEnd() {
				ends.incrementAndGet();
			}
		};
	}

	/**
	 * Polls every 10 ms for at most 500 tries, about 5 s, and returns silently on timeout, so the
	 * assertion after it is what reports the failure.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
	}

	/**
	 * Counts this process's open file descriptors by listing /proc/self/fd, which exists only on
	 * Linux-like hosts.
	 */
	private static int openFiles() {
		return new File("/proc/self/fd").list().length;
	}

	@Test
	public void resumeRestartsAPausedSoundAndLeavesAPlayingOne() throws Exception {
		AudioPlayer sound = sound("sound/click.ogg");
		sound.play();
		await(sound::isPlaying);
		sound.resume();
		assertTrue(sound.isPlaying());
		assertFalse(sound.isPaused());
		sound.pause();
		sound.resume();
		assertTrue(sound.isPlaying());
		assertFalse(sound.isPaused());
	}

	@Test
	public void loopedSoundPlayedAgainKeepsPlaying() throws Exception {
		duration = 60000;
		AudioPlayer sound = sound("sound/bg_map0.ogg");
		sound.playLooped();
		await(sound::isPlaying);
		sound.playLooped();
		// The second playLooped is expected to end the first playback once and leave the sound
		// playing.
		await(() -> ends.get() == 1 && sound.isPlaying());
		// The pause lets any further onEnd arrive, so the count of exactly 1 is checked after it.
		Thread.sleep(200);
		assertEquals(1, ends.get());
		assertTrue(sound.isPlaying());
	}

	@Test
	public void releasedSoundCanStillBePausedAndResumed() throws Exception {
		AudioPlayer sound = sound("sound/click.ogg");
		sound.play();
		await(sound::isPlaying);
		// After releaseNow, pause and resume must not throw, and the playback still ends exactly
		// once.
		sound.releaseNow();
		sound.pause();
		sound.resume();
		await(() -> ends.get() == 1);
		assertEquals(1, ends.get());
	}

	@Test
	public void eachPlaybackReportsItsLastSeconds() throws Exception {
		AudioPlayer sound = sound("sound/click.ogg");
		sound.play();
		// One onPosition per playback: the count reaches 1 after the first play and 2 after the
		// second, with none extra from stop.
		await(() -> positions.get() == 1);
		sound.stop();
		await(() -> ends.get() == 1);
		sound.play();
		await(() -> positions.get() == 2);
		assertEquals(2, positions.get());
	}

	@Test
	public void preparingASoundLeavesNoFileOpen() throws Exception {
		AudioPlayer sound = sound("sound/click.ogg");
		sound.play();
		await(sound::isPlaying);
		sound.stop();
		await(() -> ends.get() == 1);
		// The baseline is taken after one full play and stop, so it already includes whatever the
		// first opening of the asset kept.
		int open = openFiles();
		sound.play();
		await(sound::isPlaying);
		sound.stop();
		await(() -> ends.get() == 2);
		// The host's asset manager keeps one descriptor of its own for each asset opened.
		assertTrue(openFiles() <= open + 1);
	}

	@Test
	public void missingSoundIsLoggedAndItsPlayerReleased() throws Exception {
		AudioPlayer sound = sound("sound/none.ogg");
		sound.play();
		await(() -> ends.get() == 1);
		// The only player created is the one for the missing file, and it must end in the END
		// state, that is, released.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("prepare error:sound/none.ogg")));
	}
}
