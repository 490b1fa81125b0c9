package com.mirorix.board;

import com.pellatra.defend.GameNode;
import com.app.cache.GameUtils;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

/**
 * Full-screen backdrop with a centred panel at 80% of the base size and a close button.
 */
public class PopupScreen extends GameNode {
    private static final float PANEL_SCALE = 0.8F;
    private o background;
    private o frame;
    private o[] closeIcons;
    private int tick = 0;
    private l[] hitAreas;
    private int selectedIndex = -1;

    public PopupScreen() {
        this.restart();
    }

    @Override
    public void draw(i g) {
        if (this.checkAndUpdate()) {
            g.a(this.background, 0.0F, 0.0F, this.baseWidth, this.baseHeight);
            g.a(this.frame, this.hitAreas[0]);
            g.a(this.closeIcons[0], this.hitAreas[1]);
        }

    }

    public l getPanelArea() {
        return this.hitAreas[0];
    }

    @Override
    public void update() {
        this.background = GameUtils.loadTexture("ui/menu/bg.jpg");
        this.frame = GameUtils.loadTexture("ui/BG_BD");
        this.closeIcons = GameUtils.loadTextureSeries("ui/close", 2);
        this.active = true;
    }

    @Override
    public void onRestart() {
        // Margins centre the 80% panel. For a 320x480 base: margins 32 and 48, panel 256x384,
        // close area 45x45 at (238, 38).
        float marginX = (this.baseWidth - this.baseWidth * 0.8F) / 2.0F;
        float marginY = (this.baseHeight - this.baseHeight * 0.8F) / 2.0F;
        // draw and hitTest index hitAreas, so onRestart must have built them first.
        this.hitAreas = new l[2];
        this.hitAreas[0] = new l(marginX, marginY, this.baseWidth * 0.8F, this.baseHeight * 0.8F);
        this.hitAreas[1] = new l(this.baseWidth - marginX - 50.0F, marginY - 10.0F, 45.0F, 45.0F);
    }

    @Override
    public int hitTest(int touchX, int touchY) {
        // A touch on the close area returns 3. Any other touch returns the depth.
        return this.hitAreas[1].a(touchX, touchY)?3:this.depth;
    }

    @Override
    public void onTouchDown(org.loon.framework.android.game.b.c.i touch) {
    }

    @Override
    public void onTouchMove(org.loon.framework.android.game.b.c.i touch) {
    }

    @Override
    public void onTouchUp(org.loon.framework.android.game.b.c.i touch) {
    }

    @Override
    public void onTick(long elapsed) {
    }

    @Override
    public void onReset() {
        // Textures are released here, so update must run again before the next draw.
        GameUtils.disposeTexture(this.background);
        GameUtils.disposeTexture(this.frame);
        GameUtils.disposeTextures(this.closeIcons);
        this.active = false;
    }
}
