/*
 * Draws scrolling and animated tile widgets for types 500 to 502 over an optional background. Type
 * 500 steps through a strip, 501 passes a value that grows with cooldown to drawWhole, and 502
 * slides the overlay across the screen and wraps it. update advances cooldown, which all three use
 * as their clock, and resets it when blocked.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.GameConfig;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class TileScrollHandler implements EffectHandler
{
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 500:
    case 501:
    case 502: 
      return true;
    }
    return false;
  }
  
  @Override
  public void render(i g, int type, Widget w, o imgMain, o imgOverlay, WidgetContainer container)
  {
    if (imgMain != null) {
      SpriteDraw.drawFrameClippedFlag(g, imgMain, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
    }
    if (imgOverlay != null) {
      int frame = 0;
      if (type == 500) {
        // layer is the strip length and must be non-zero for the modulo.
        frame = w.cooldown % w.layer;
        if (w.slot != -1) {
          // slot offsets the cycle over mode steps, and steps past the strip show frame 0: slot 2,
          // cooldown 5, mode 8 and layer 6 give 7, which falls back to 0.
          frame = (w.slot + w.cooldown) % w.mode;
          frame = frame < w.layer ? frame : 0;
        }
        
        SpriteDraw.drawFrameClippedFlag(g, imgOverlay, w.getBounds(), w.layer, frame, 0.0F, w.getOwnerBounds(), w.enabled);
      } else if (type == 501) {
        // cooldown times layer, so layer sets how fast the value grows per tick.
        frame = w.cooldown * w.layer;
        SpriteDraw.drawWhole(g, imgOverlay, w.getBounds(), frame);
      } else if (type == 502) {
        int screenWidth = GameConfig.DEFAULT_WIDTH;
        l drawRect = w.getBounds();
        // wrap horizontally across the screen width plus the sprite width
        int scroll = (w.cooldown + drawRect.g()) % (drawRect.a + screenWidth);
        if (w.priority != 0) {
          // Priority 2 mirrors scroll within that range, so the tile moves the other way.
          if (w.priority == 2) {
            scroll = screenWidth + drawRect.a - scroll;
          }
        }
        drawRect.f_3 = (scroll - drawRect.a);
        SpriteDraw.drawFrameClippedFlag(g, imgOverlay, drawRect, 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
      }
    }
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {
    if (w.blocked) {
      w.cooldown = 0;
    } else {
      w.cooldown += 1;
    }
  }
}
