/*
 * Keeps the player's two sound flags in step with the SoundManager singleton: effectsOn drives
 * music and vibrateOn drives effects.
 */
package com.mirorix.game.config;

import com.app.cache.GameUtils;
import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;

public class SoundController {
	public static void restoreSound(Player player) {
		SoundManager.getInstance().setMusicOn(player.effectsOn);
		SoundManager.getInstance().setEffectOn(player.vibrateOn);
	}
	
	public static boolean toggleMusic(Player player) {
		player.effectsOn = !player.effectsOn;
		SoundManager.getInstance().setMusicOn(player.effectsOn);
		if (player.effectsOn) {
			playBgm();
		} else {
			SoundManager.getInstance().stopAll();
		}
		return player.effectsOn;
	}
	
	/**
	 * Stops all sound and waits through GameUtils.sleep(500) before looping the track, so the
	 * caller is held for that pause.
	 */
	public static void playTrack(String track) {
		SoundManager.getInstance().stopAll();
		GameUtils.sleep(500);
		SoundManager.getInstance().playLooped(track);
	}
	
	public static void playBgm() {
		// 0x32 is 50, passed to GameUtils.chancePercent to choose between the two background
		// tracks.
		if (GameUtils.chancePercent(0x32)) {
			playTrack("bg_map0.ogg");
		} else {
			playTrack("bg_map1.mp3");
		}
	}
	
	public static boolean toggleEffects(Player player) {
		player.vibrateOn = !player.vibrateOn;
		SoundManager.getInstance().setEffectOn(player.vibrateOn);
		return player.vibrateOn;
	}
}
