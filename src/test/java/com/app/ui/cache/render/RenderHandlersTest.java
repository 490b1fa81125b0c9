package com.app.ui.cache.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderHandlersTest {
    private final List<l> drawn = new ArrayList<>();
    /** Records where each image is drawn. */
    private final i g = new i(null) {
        @Override
        public void a(o img, l dst, l src, float angle) {
            drawn.add(dst);
        }
    };
    /**
     * The icon is 20 wide and 40 high, so drawn at height 20 it is 10 wide.
     */
    private final o icon = new o(Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888));

    @Test
    public void pressedRepeatButtonWithoutLayerFramesDrawsItsOverlay() {
        // A skill icon of MapPanel (kind 121) left at layer 0, pressed.
        WidgetContainer container = new WidgetContainer(480, 800);
        Widget skill = new Widget(110, 35, 35, 35, "ui/puzzle/skill0", null, 121);
        skill.setPending(true);
        container.addComponent(skill);
        new ActionButtonHandler().render(g, 121, skill, null, icon, container);
        // Without layer frames the pressed button draws exactly one image, its overlay.
        assertEquals(1, drawn.size());
    }

    @Test
    public void iconEndsAtTheFirstGlyphAfterLeadingSpaces() {
        Widget number = new Widget(100, 10, 10, 20, "ui/num1", 300);
        number.layout(1, 1);
        // The leading space takes one 10-wide cell, so the glyph of "1" lands at x 110.
        number.setCaptionScaled(" 1", 1.0f);
        new TextHandler().render(g, 300, number, null, icon, null);
        // The glyph of "1" sits at x 110; the icon, 10 wide at height 20, ends there.
        assertEquals(100f, drawn.get(0).f_3, 0.001f);
        // Hex text (310) draws every character, the space too, from x 100.
        drawn.clear();
        new TextHandler().render(g, 310, number, null, icon, null);
        // Here the space is drawn as a glyph at x 100, so the icon ends there and starts at 90.
        assertEquals(90f, drawn.get(0).f_3, 0.001f);
    }
}
