/*
 * Exercises WidgetContainer on slot grids and nested panels: finding the widget under a point,
 * changing one slot's widgets by tag and column, the pending flag that each hit flips, and
 * dropping the images cached before a version change once enough update time has passed.
 */
package com.app.ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.b.d.o;
import org.loon.framework.android.game.b.f_2;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetContainerTest {

    @Test
    public void levelGridFindsSetsAndTogglesBySlot() {
        // The level grid of MapScene.onRestart: 3 x 6 slots of 60x45 on a 320x480 panel.
        WidgetContainer panel = new WidgetContainer(320, 480);
        // Three columns of 60 on 320 less 80 of margin give gapX = (320 - 80 - 180) / 4 = 15, so
        // the columns start at x 55, 130 and 205.
        float gapX = (320 - 80 - 180) / 4f;
        // gapY is 80 / 7, about 11.43, so row 1 starts at about y 137.86.
        float gapY = (480 - 70 - 60 - 270) / 7f;
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 6; row++) {
                // All four widgets of a slot get that index as their column, which the ByType
                // setters and the gridX checks below select on.
                int index = row * 3 + col;
                float x = 40 + col * (60 + gapX) + gapX;
                float y = row * (45 + gapY) + 70 + gapY;
                Widget buttonFrame = new Widget(x, y, 60, 45, "ui/map/tbtn", null);
                buttonFrame.setTag("button1");
                // The frame starts hidden, yet findComponentAt still returns it below.
                buttonFrame.setVisible(false);
                buttonFrame.setColumn(index);
                panel.addComponent(buttonFrame);
                Widget levelNumber = new Widget(x + 30 - 8, 8 + y, 14, 16, "ui/num2", 300);
                levelNumber.setTag("input");
                levelNumber.setColumn(index);
                levelNumber.setCaptionScaled(String.valueOf(index + 1), 1.0f);
                panel.addComponent(levelNumber);
                Widget scoreText = new Widget(levelNumber.x + 4, levelNumber.y + 20, 8, 10, "ui/num1", 300);
                scoreText.setTag("score");
                scoreText.setColumn(index);
                scoreText.setCaptionScaled("0", 0.8f);
                panel.addComponent(scoreText);
                Widget lockIcon = new Widget(x, y, 60, 45, "ui/web/lock");
                lockIcon.setTag("lock");
                lockIcon.setColumn(index);
                panel.addComponent(lockIcon);
            }
        }

        // Slot 4 is row 1, column 1; the point is at its left edge, clear of the number and score.
        float scaleX = f_2.u.a / 320f;
        float scaleY = f_2.u.b / 480f;
        // px is the slot 4 left edge of 130 plus 5, left of the number that starts at 152; py is
        // 22 below that row's top of about 137.86.
        int px = (int) ((40 + 75 + gapX + 5) * scaleX);
        int py = (int) ((45 + gapY + 70 + gapY + 22) * scaleY);
        // A lookup flips the pending flag of the widget it returns, so after this first one it
        // reads true.
        Widget hit = panel.findComponentAt(px, py);
        assertEquals("button1", hit.getType());
        assertEquals(4, hit.gridX);
        assertTrue(hit.pending);

        // Only the widget whose tag and column both match changes; the loops check that the other
        // 17 slots keep "0" and "ui/map/tbtn".
        panel.setCaptionByType("score", 4, "42");
        panel.setImageByType("button1", 4, "ui/map/tbtn1");
        for (Widget score : panel.getComponentsByName("score")) {
            assertEquals(score.gridX == 4 ? "42" : "0", score.caption);
        }
        for (Widget button : panel.getComponentsByName("button1")) {
            assertEquals(button.gridX == 4 ? "ui/map/tbtn1" : "ui/map/tbtn", button.getLabel());
        }

        // An interactive button keeps what setPending gave it through updates; a touch flips it.
        hit.setPending(false);
        // Updates alone leave pending as setPending set it.
        panel.update(16);
        assertFalse(hit.pending);
        hit.setPending(true);
        for (int i = 0; i < 5; i++) {
            panel.update(16);
        }
        assertTrue(hit.pending);
        assertEquals(hit, panel.findComponentAt(px, py));
        assertFalse(hit.pending);
    }

    @Test
    public void tapOnANestedButtonFlipsItOnce() {
        // A panel that holds a button, as in SettingsScreen's submenu.
        WidgetContainer stage = new WidgetContainer(f_2.u.a, f_2.u.b);
        Widget panel = new Widget(0, 0, 200, 200, "ui/web/submenu");
        Widget button = new Widget(10, 10, 50, 50, "ui/map/btn", null);
        panel.addChild(button);
        stage.addComponent(panel);
        // The lookup descends into the panel's children and returns the button, not the panel that
        // also covers (20, 20).
        assertSame(button, stage.findComponentAt(20, 20));
        assertTrue(button.pending);
        stage.findComponentAt(20, 20);
        assertFalse(button.pending);
    }

    @Test
    public void menuSwitchDropsTheLastMenusImagesAfterTheCountdown() {
        WidgetContainer stage = new WidgetContainer(f_2.u.a, f_2.u.b);
        o only = new o(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        o shared = new o(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Images loaded while -1 is the version belong to the old menu; the one loaded after
        // startVersion(24) belongs to the new one.
        WidgetContainer.startVersion(-1);
        WidgetContainer.putResource("menu/only", only);
        WidgetContainer.putResource("menu/shared", shared);
        WidgetContainer.loadImage("menu/only");
        WidgetContainer.loadImage("menu/shared");
        WidgetContainer.startVersion(24);
        WidgetContainer.putResource("select/shared", shared);
        WidgetContainer.loadImage("select/shared");
        // 31 updates of 80 each give the stage 2480 of elapsed time before the checks.
        for (int i = 0; i <= 30; i++) {
            stage.update(80);
        }
        // menu/only was held only under an old key, so it is both dropped from the cache and
        // disposed.
        assertNull(WidgetContainer.imageCache.get("menu/only"));
        assertTrue(only.v());
        // An image that the new menu still holds under another key stays usable.
        assertNull(WidgetContainer.imageCache.get("menu/shared"));
        assertSame(shared, WidgetContainer.loadImage("select/shared"));
    }
}
