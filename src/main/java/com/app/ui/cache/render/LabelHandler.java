/*
 * Draws a text label for type 200: a background image, whole or one frame of a strip, followed by
 * the widget's caption. The font comes from the bounds' v() and the colour from the widget's
 * renderer when set; update does nothing.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.h;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;
import org.loon.framework.android.game.b.b.f;

public class LabelHandler implements EffectHandler
{
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 200: 
      return true;
    }
    return false;
  }
  
  @Override
  public void render(i g, int type, Widget w, o imgMain, o imgOverlay, WidgetContainer container)
  {
    l drawRect = w.getBounds();
    // slot -1 draws the whole image; otherwise slot picks one of mode frames.
    if (w.slot == -1) {
      SpriteDraw.drawFrameClippedFlag(g, imgMain, drawRect, 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
    } else {
      SpriteDraw.drawFrameClippedFlag(g, imgMain, drawRect, w.mode, w.slot, 0.0F, w.getOwnerBounds(), w.enabled);
    }
    g.Y();
    g.a(f.a((int)drawRect.v()));
    h color = h.a;
    // A null renderer falls back to h.a.
    g.e(w.renderer != null ? w.renderer : color);
    // The caption starts 5 units in from f_3 and its baseline sits four fifths of b below g_3, so
    // b of 40 gives 32.
    g.a(w.caption, drawRect.f_3 + 5.0F, drawRect.g_3 + drawRect.b - drawRect.b / 5);
    g.Z();
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {}
}
