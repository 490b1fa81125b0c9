/*
 * Lazily created singleton. Its constructor loads one AudioPlayer under "sound/" for each entry in
 * the file list and maps the players by file name. Every play and stop method looks its sound up
 * through getSound, which returns null when loading has not finished, the key is unknown, music is
 * off for a "bg_" key, or effects are off for any other key; the call then does nothing. c() stops
 * and releases every player, empties the map and clears the singleton, so the next getInstance
 * builds and loads a fresh set.
 */
package com.mirorix.menu;

import com.app.cache.Logger;
import com.mirorix.cache.Player;
import com.mirorix.game.config.UiResources;
import com.a.a.media.AudioPlayer;

import java.util.HashMap;

public class SoundManager implements org.loon.framework.android.game.b.e_2 {
    private static final String SOUND_DIR = "sound/";
    public static final String BG_PREFIX = "bg_";
    private static SoundManager instance;

    private AudioPlayer[] sounds;
    private HashMap soundMap;
    private boolean musicOn;
    private boolean effectOn;
    private int maxSounds;
    private boolean loaded;
    private String[] soundFiles;

    public static final String BG_MAP0 = "bg_map0.ogg";
    public static final String BG_MAP1 = "bg_map1.mp3";
    public static final String CLICK_SOUND = "click.ogg";
    public static final String START_SOUND = "start.ogg";
    public static final String BOMB_SOUND = "bomb.ogg";
    public static final String CHEER_SOUND = "cheer.ogg";
    public static final String COIN_SOUND = "coin.ogg";
    public static final String TIMES_SOUND = "times.ogg";
    public static final String BTN_SOUND = "btn.ogg";
    public static final String BTN1_SOUND = "btn1.ogg";
    public static final String LOSE_SOUND = "lose.ogg";
    public static final String START_SOUND_ALT = "start.ogg";
    public static final String SHOT_SOUND = "shot.wav";
    public static final String PAGE_SOUND = "page.ogg";
    public static final String RIGHT_SOUND = "right.ogg";
    public static final String WRONG_SOUND = "wrong.ogg";
    public static final String BUY_SOUND = "buy.ogg";
    public static final String COMBO1_SOUND = "combo1.mp3";
    public static final String COMBO2_SOUND = "combo2.mp3";
    public static final String COMBO3_SOUND = "combo3.mp3";
    public static final String COMBO4_SOUND = "combo4.mp3";
    public static final String COMBO5_SOUND = "combo5.mp3";
    public static final String COMBO6_SOUND = "combo6.mp3";
    public static final String COMBO7_SOUND = "combo7.mp3";
    public static final String COMBO8_SOUND = "combo8.mp3";
    public static final String COMBO9_SOUND = "combo9.mp3";
    public static final String COMBO10_SOUND = "combo10.mp3";
    public static final String COMBO11_SOUND = "combo11.mp3";
    public static final String SKILL_SOUND = "skill.mp3";
    public static final String CANDY_SOUND = "candy.ogg";
    public static final String ITEM_SOUND = "item.ogg";
    public static final String STONE_SOUND = "stone.ogg";
    public static final String POP_SOUND = "pop1.mp3";
    public static final String LINE_SOUND = "line.mp3";

    public SoundManager() {
        musicOn = true;
        effectOn = true;
        maxSounds = 12;
        loaded = false;
        // click.ogg and start.ogg each appear twice, so loadAll creates two players for each and
        // the map keeps the later one; stopAll and c() still walk all of them.
        soundFiles = (new String[] {
            BG_MAP0, BG_MAP1, CLICK_SOUND, CLICK_SOUND, START_SOUND, CHEER_SOUND, LOSE_SOUND,
            BTN_SOUND, BTN1_SOUND, START_SOUND_ALT,
            SHOT_SOUND, COIN_SOUND, PAGE_SOUND, RIGHT_SOUND, WRONG_SOUND, BUY_SOUND,
            COMBO1_SOUND, COMBO2_SOUND, COMBO3_SOUND, COMBO4_SOUND, COMBO5_SOUND, COMBO6_SOUND,
            COMBO7_SOUND, COMBO8_SOUND, COMBO9_SOUND, COMBO10_SOUND, COMBO11_SOUND,
            SKILL_SOUND, CANDY_SOUND, BOMB_SOUND, TIMES_SOUND, STONE_SOUND, ITEM_SOUND,
            POP_SOUND, LINE_SOUND
        });
        loadAll();
    }

    public void playCombo(int combo) {
        // Combo values of 11 and above are clamped to 10, then shifted by one: combo 0 plays
        // combo1.mp3, combo 3 plays combo4.mp3, and 10 or more play combo11.mp3. A negative value
        // builds a name that is not in the list, so getSound logs it and nothing plays.
        int index = combo >= 11 ? 10 : combo;
        startSound("combo" + (index % 11 + 1) + ".mp3");
    }

    public void playPage(Player config) {
        noop(UiResources.getPageIndex(config));
    }

    public void touchPage(Player config) {
        UiResources.getPageIndex(config);
    }

    public void noop(int value) {
    }

    /**
     * Each call builds a new map and array. loaded becomes true only after every player exists.
     */
    public void loadAll() {
        soundMap = new HashMap();
        sounds = new AudioPlayer[soundFiles.length];
        for (int i = 0; i < soundFiles.length; i++) {
            sounds[i] = new AudioPlayer(resolvePath(soundFiles[i]));
            soundMap.put(soundFiles[i], sounds[i]);
        }
        loaded = true;
    }

    public String levelSoundName(int level) {
        return "lv" + level + ".mp3";
    }

    public String resolvePath(String file) {
        return SOUND_DIR + file;
    }

    public AudioPlayer getSound(String key) {
        if (!loaded) {
            return null;
        }
        boolean isBgmKey = key.startsWith(BG_PREFIX);
        // A "bg_" key needs musicOn and any other key needs effectOn; if the needed flag is off,
        // the result is null without a lookup.
        if ((musicOn || !isBgmKey) && (isBgmKey || effectOn)) {
            if (soundMap.containsKey(key)) {
                return (AudioPlayer)soundMap.get(key);
            }
            Logger.logDebug("music key not found:" + key);
            return null;
        } else {
            return null;
        }
    }

    public void playLooped(String key) {
        // Does nothing if the sound is already playing, so repeated calls do not restart the loop.
        AudioPlayer sound = getSound(key);
        if (sound != null && !sound.isPlaying()) {
            sound.playLooped();
        }
    }

    public void playOnce(String key) {
        AudioPlayer sound = getSound(key);
        if (sound != null && !sound.isPlaying()) {
            sound.play();
        }
    }

    public void resumeSound(String key) {
        AudioPlayer sound = getSound(key);
        if (sound != null && sound.isPaused()) {
            sound.resume();
        }
    }

    public void startSound(String key) {
        // Calls repeat without the isPlaying check that playOnce uses, so it acts even while the
        // sound is playing.
        AudioPlayer sound = getSound(key);
        if (sound != null) {
            sound.repeat();
        }
    }

    public void stopSound(String key) {
        AudioPlayer sound = getSound(key);
        if (sound != null && sound.isPlaying()) {
            sound.markStopped();
        }
    }

    /**
     * Goes straight to the array, not through getSound, so it stops every player whatever the
     * music and effect flags are; it also stops looping and paused players that stopSound would
     * skip.
     */
    public void stopAll() {
        for (int i = 0; sounds != null && i < sounds.length; i++) {
            if (sounds[i].isPlaying() || sounds[i].isLooping() || sounds[i].isPaused()) {
                sounds[i].markStopped();
            }
        }
    }

    @Override
    public void c() {
        for (int i = 0; sounds != null && i < sounds.length; i++) {
            // Each player has its own try block, so a failure releasing one does not stop the
            // others from being released.
            try {
                if (sounds[i].isPlaying() || sounds[i].isLooping() || sounds[i].isPaused()) {
                    sounds[i].markStopped();
                }
                sounds[i].releaseNow();
            } catch (Exception ex) {
            }
        }

        if (soundMap != null) {
            soundMap.clear();
        }
        sounds = null;
        // After this, the old object's getSound finds nothing in the cleared map, while
        // getInstance builds a new, fully loaded manager.
        instance = null;
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void setMusicOn(boolean on) {
        // Turning music off calls stopAll, which stops effects as well as background tracks;
        // turning it on again restarts nothing.
        if (!on) {
            stopAll();
        }
        musicOn = on;
    }

    public void setEffectOn(boolean on) {
        effectOn = on;
    }
}
