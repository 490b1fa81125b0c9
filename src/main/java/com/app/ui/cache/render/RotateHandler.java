/*
 * Draws a type 700 widget: a background, an optional extra image turned by a counter shared in the
 * container under "act_rotate", and an overlay nudged while pending. update bumps that counter
 * once per named widget and counts cooldown down, clearing pending when it reaches 0.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class RotateHandler implements EffectHandler
{
  private static final String rotateKey = "act_rotate";
  
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 700: 
      return true;
    }
    return false;
  }
  
  @Override
  public void render(i g, int type, Widget w, o imgMain, o imgOverlay, WidgetContainer container)
  {
    SpriteDraw.drawFrameClippedFlag(g, imgMain, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
    int frame = GameUtils.booleanToInt(w.pending);
    String ext = w.name;
    l drawRect = w.getBounds();
    if (!GameUtils.isEmpty(ext)) {
      l extRect = new l(drawRect.a(), drawRect.b(), 0.0F, 0.0F);
      // r is half the larger of a and b, so a 80 and b 60 give 40.
      int r = drawRect.a > drawRect.b ? drawRect.a : drawRect.b;
      r /= 2;
      // Every named widget adds 1 per update to this counter, so two of them in one container
      // double the turning rate; each step adds 30 to the value passed to drawWhole.
      int steps = container.getIntParam(rotateKey);
      extRect.c(r, r);
      SpriteDraw.drawWhole(g, SpriteDraw.loadImage(ext), extRect, steps * 30);
    }
    // A pending widget moves b by 3 before the overlay is drawn.
    drawRect.b += frame * 3;
    if (w.slot != -1) {
      SpriteDraw.drawFrameSelect(g, imgOverlay, drawRect, w.mode, w.slot, w.enabled, w.layer);
    } else {
      SpriteDraw.drawWhole(g, imgOverlay, drawRect, w.layer);
    }
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {
    if (!GameUtils.isEmpty(w.name)) {
      container.setParam(rotateKey, Integer.valueOf(container.getIntParam(rotateKey) + 1));
    }
    // Blocking sets cooldown to 0 but leaves pending alone until an unblocked update sees cooldown
    // 0.
    if (w.blocked) {
      w.cooldown = 0;
    } else {
      if (w.cooldown > 0) {
        w.cooldown -= 1;
      }
      if (w.cooldown == 0) {
        w.pending = false;
      }
    }
  }
}
