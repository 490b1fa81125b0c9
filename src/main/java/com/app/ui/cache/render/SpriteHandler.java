/*
 * Draws plain sprite widgets for types -1, 0, 10, 11 and 12. Types -1 and 11 draw a single image,
 * whole or one strip frame; the others draw the main image and then an overlay, with type 12
 * fitting its overlay inside rotation-scaled bounds. update counts cooldown down and sets the
 * blocked flag for kinds 10 and 11.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class SpriteHandler implements EffectHandler
{
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 10:
    case 11:
    case 12: 
    case -1:
    case 0: 
      return true;
    }
    return false;
  }
  
  @Override
  public void render(i g, int type, Widget w, o imgMain, o imgOverlay, WidgetContainer container)
  {
    if ((type == -1) || (type == 11)) {
      if (w.slot == -1) {
        SpriteDraw.drawFrameClippedFlag(g, imgMain, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
      } else {
        SpriteDraw.drawFrameClippedFlag(g, imgMain, w.getBounds(), w.mode, w.slot, 0.0F, w.getOwnerBounds(), w.enabled);
      }
    } else {
      SpriteDraw.drawFrameClippedFlag(g, imgMain, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
      if (type == 12) {
        if (imgOverlay != null) {
          float imgWidth = imgOverlay.k();
          float imgHeight = imgOverlay.l();
          l drawRect = w.getBounds();
          
          // rotation acts as a scale: the bounds change by rotation times w() and v() before the
          // fit.
          float width = w.rotation * drawRect.w();
          float height = w.rotation * drawRect.v();
          drawRect.c(width, height);
          
          // shrink to keep the overlay's aspect ratio
          if (width / height > imgWidth / imgHeight) {
            // Bounds 200 by 100 against a square image give 2 over 1, so adjust is (200 - 50 * 2)
            // / 2 = 50 for a 50-pixel image, and -50 goes to c().
            float adjust = (width - imgWidth * (height / imgHeight)) / 2.0F;
            drawRect.c(-adjust, 0.0F);
          } else {
            float adjust = (height - width / imgWidth * imgHeight) / 2.0F;
            drawRect.c(0.0F, -adjust);
          }
          SpriteDraw.drawFrameClipped(g, imgOverlay, drawRect, 1, 0, 0.0F, w.getOwnerBounds());
        }
      } else if (w.slot == -1) {
        SpriteDraw.drawFrameClippedFlag(g, imgOverlay, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
      } else {
        SpriteDraw.drawFrameClippedFlag(g, imgOverlay, w.getBounds(), w.mode, w.slot, w.scaledRotation, w.getOwnerBounds(), w.enabled);
      }
    }
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {
    if (w.cooldown > 0) {
      w.cooldown -= 1;
    }
    // Kind 10 blocks once cooldown hits 0, including on the first update if it starts at 0.
    if ((w.cooldown == 0) && (w.kind == 10)) {
      w.setBlocked(true);
    }
    
    // Kind 11 is blocked exactly while its cooldown is still running.
    if (w.kind == 11) {
      if (w.cooldown > 0) {
        w.setBlocked(true);
      } else {
        w.setBlocked(false);
      }
    }
  }
}
