/*
 * Keeps scroll offsets for a scrollable area within a limit. setSource stores an unscaled rect and
 * content extent, rescale derives the scaled viewport and maximum offsets from them, and scroll
 * moves the offsets while clamping them to those maximums. getViewport returns null until rescale
 * has run with a source, and a new setSource needs another rescale.
 */
package com.app.ui.cache.render;

import org.loon.framework.android.game.b.a.l;

public class ScrollState
{
  private l viewport;
  private l source;
  public boolean enabled = false;
  public float maxOffsetX = 0.0F;
  public float maxOffsetY = 0.0F;
  private float columns = 0.0F;
  private float rows = 0.0F;
  public float offsetX = 0.0F;
  public float offsetY = 0.0F;
  
  public ScrollState(l rect, int columns, int rows) {
    setSource(rect, columns, rows);
  }
  
  public void rescale(float widthScale, float heightScale) {
    if (source != null) {
      viewport = new l(source.f_3 * widthScale, source.g_3 * heightScale, source.a * widthScale, source.b * heightScale);
    }
    
    // columns 200 with widthScale 1.5 gives maxOffsetX 300.
    maxOffsetX = (columns * widthScale);
    maxOffsetY = (rows * heightScale);
  }
  
  public void setSource(l rect, int columns, int rows) {
    enabled = true;
    source = rect;
    this.columns = columns;
    this.rows = rows;
  }
  
  public l getViewport() {
    return viewport;
  }
  
  public void scroll(float offX, float offY) {
    // Disabled state ignores all scrolling; only setSource sets enabled.
    if (!enabled) {
      return;
    }
    
    offsetX += offX;
    offsetY += offY;
    // Offsets clamp to zero through the max, so 280 plus 50 against a max of 300 stops at 300.
    if (offsetX < 0.0F) {
      offsetX = 0.0F;
    } else if (offsetX > maxOffsetX) {
      offsetX = maxOffsetX;
    }
    if (offsetY < 0.0F) {
      offsetY = 0.0F;
    } else if (offsetY > maxOffsetY) {
      offsetY = maxOffsetY;
    }
  }
}
