/*
 * Draws bar widgets for types 400 and 401 over a shared background frame. Type 400 shows one frame
 * of a strip picked by slot, while type 401 places an animated marker at a fraction of the bar's
 * extent; update advances the cooldown that animates the marker.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class BarHandler implements EffectHandler
{
  @Override
  public boolean accepts(int type)
  {
    switch (type)
    {
    case 400:
    case 401: 
      return true;
    }
    return false;
  }
  
  @Override
  public void render(i g, int type, Widget w, o main, o overlay, WidgetContainer container)
  {
    SpriteDraw.drawFrameClippedFlag(g, main, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
    if (type == 400)
    {
      SpriteDraw.drawFrameFull(g, overlay, w.getBounds(), w.mode, w.slot, 0.0F, w.getOwnerBounds(), w.enabled, true);
    }
    else if (type == 401)
    {
      // layer is the marker strip's frame count and must be non-zero; one frame's width follows
      // from the image aspect divided by layer times v().
      float imgWidth = SpriteDraw.getImageAspect(overlay) / w.layer * w.getBounds().v();
      // The marker sits slot/mode of the way along w() and is centred there, so slot 3 of mode 4
      // lands three quarters along.
      float x = w.getBounds().f_3 + w.getBounds().w() * w.slot / w.mode - imgWidth / 2.0F;
      l positionRect = new l(x, w.getBounds().g_3, imgWidth, w.getBounds().v());
      int state = w.cooldown % w.layer;
      SpriteDraw.drawFrameClippedFlag(g, overlay, positionRect, w.layer, state, 0.0F, w.getOwnerBounds(), w.enabled);
    }
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {
    // Blocked bars restart their animation at frame 0; others count up one per update.
    if (w.blocked) {
      w.cooldown = 0;
    } else {
      w.cooldown += 1;
    }
  }
}
