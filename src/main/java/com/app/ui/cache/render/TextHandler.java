/*
 * Draws numbers and hex strings as glyphs taken from one sprite strip, one bounds-width apart. The
 * type picks the frame offset, a leading '+' or the hex path, priority 1 centres the run on the
 * bounds, and the left-most glyph position found while drawing anchors an optional icon to its
 * left. update does nothing.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;
import com.app.cache.WaveEffect;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class TextHandler implements EffectHandler
{
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 300:
    case 301:
    case 302:
    case 310:
    case 311: 
      return true;
    }
    return false;
  }
  
  public static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  
  /**
   * Any character outside 0-9 and a-f maps to 0 and so draws as the '0' frame.
   */
  public static int indexOfHexDigit(char c) {
    for (int i = 0; i < hexDigits.length; i++) {
      if (c == hexDigits[i])
        return i;
    }
    return 0;
  }
  
  @Override
  public void render(i g, int type, Widget w, o imgMain, o imgIcon, WidgetContainer container)
  {
    String txt = w.caption;
    int priority = w.priority;
    int frameOffset = 0;
    int baseframe = w.mode;
    float halfGlyphShift = 0.0F;
    // Type 301 prepends '+' and, like 311, moves digit frames up by one; 302 moves them up by two,
    // leaving room for the sign frames.
    if (type == 301) {
      txt = '+' + txt;
      frameOffset++;
    } else if (type == 302) {
      frameOffset += 2;
    } else if (type == 311) {
      frameOffset++;
    }
    int renderIndex = 0;
    int len = 0;
    // Centring: "123" gives renderIndex 1, so glyphs sit at -1, 0 and +1 widths; "12" adds half a
    // width, so its glyphs sit at -0.5 and +0.5.
    if (priority == 1) {
      len = txt.length();
      renderIndex = (len + frameOffset) / 2;
      if (len % 2 == 0) {
        halfGlyphShift = 0.5F;
      }
    }
    
    float leftmostX = 0.0F;
    // Type 310 lays glyphs rightwards from f_3 and ignores renderIndex, so its first glyph is the
    // left-most.
    if (type == 310) {
      String tempStr = txt.toLowerCase();
      for (int i = 0; i < tempStr.length(); i++) {
        int digit = indexOfHexDigit(tempStr.charAt(i));
        l clippingRect = w.getBounds();
        w.advanceTimer();
        clippingRect.f_3 = (clippingRect.f_3 + clippingRect.w() * w.scale * i);
        clippingRect.f_3 -= clippingRect.w() * halfGlyphShift;
        if (i == 0) {
          leftmostX = clippingRect.f_3;
        }
        // Hex glyphs come from a strip of mode + 6 frames, indexed by digit value.
        SpriteDraw.drawFrameClippedFlag(g, imgMain, clippingRect, baseframe + 6, digit, 0.0F, w.getOwnerBounds(), w.enabled);
      }
    } else {
      for (int i = 0; i < txt.length(); i++) {
        char ch = txt.charAt(i);
        // Spaces draw nothing but still use up their position, leaving a gap.
        if (ch == ' ') {
          continue;
        }
        int step;
        // '+' is frame 0 and '-' frame 1; digits map to their value plus frameOffset within a
        // strip of mode + frameOffset frames.
        if (ch == '+') {
          step = 0;
        } else if (ch == '-') {
          step = 1;
        } else {
          step = GameUtils.parseIntSafe(String.valueOf(ch)) + frameOffset;
        }
        l clippingRect = w.getBounds();
        
        w.advanceTimer(WaveEffect.getStepCount(w));
        float waveOffset = clippingRect.w() * w.scale * (i - renderIndex);
        
        clippingRect.f_3 += waveOffset;
        clippingRect.f_3 += clippingRect.w() * halfGlyphShift;
        // track the left-most glyph position for the trailing icon
        if ((txt.substring(0, i).replace(" ", "").isEmpty()) || (leftmostX > clippingRect.f_3)) {
          leftmostX = clippingRect.f_3;
        }
        
        SpriteDraw.drawFrameClippedFlag(g, imgMain, clippingRect, baseframe + frameOffset, step, 0.0F, w.getOwnerBounds(), w.enabled);
      }
    }
    
    if (imgIcon != null) {
      l clippingRect = w.getBounds();
      float length = clippingRect.v();
      // The icon takes the bounds' v() as its length, and its width scales k() by the same ratio,
      // so it ends where the left-most glyph begins.
      float ratio = length / imgIcon.l();
      float width = imgIcon.k() * ratio;
      l iconRect = new l(leftmostX - width, clippingRect.n(), width, length);
      SpriteDraw.drawFrameClipped(g, imgIcon, iconRect, 1, 0, 0.0F, w.getOwnerBounds());
    }
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {}
}
