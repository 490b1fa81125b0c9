/*
 * Round-trips a Player through save() and load() inside a Robolectric activity, then compares
 * every declared field of the saved and the loaded instance by reflection.
 */
package com.app.cache;

import static org.junit.Assert.assertEquals;

import com.mirorix.cache.Player;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetCopierTest {

    /** The engine activity that save() and load() take their Context from. */
    public static class Host extends LGameAndroid2DActivity {
        @Override
        public void a() {
        }
    }

    @Test
    public void playerLoadsBackEveryFieldItSaved() throws Exception {
        // The activity must be created before save() so that a Context exists for it to use.
        Robolectric.buildActivity(Host.class).create();
        Player saved = new Player();
        saved.coins = 4321;
        saved.mode = 1;
        saved.purchased = true;
        saved.timeLimit = 60;
        saved.putString("score_3", "88");
        saved.save();

        Player loaded = new Player();
        loaded.load();
        // Each field is compared under its own name, so a field that save() or load() skips fails
        // with that name in the message.
        for (Field field : Player.class.getDeclaredFields()) {
            assertEquals(field.getName(), field.get(saved), field.get(loaded));
        }
    }
}
