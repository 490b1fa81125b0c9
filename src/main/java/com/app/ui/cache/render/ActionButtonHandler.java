/*
 * Draws button-like widgets for ten type codes and advances their per-tick state. render picks a
 * frame from the pending flag, then branches: type 111 shrinks its bounds by a countdown kept in
 * layer, type 120 animates a strip from cooldown, and widgets of kind 121 or 122 add a spark image
 * and an overlay timed by a counter stored in the container. update drives those values by
 * counting layer and cooldown down, bumping the shared counter and clearing pending, so what
 * render shows depends on how many updates have run.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class ActionButtonHandler
  implements EffectHandler
{
  /**
   * Container parameter key shared by every repeat widget in the container; each pending one adds
   * 1 per update, so several pending widgets speed up the spark animation together.
   */
  private static final String turnCounterKey = "act_tbtn";
  
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 100:
    case 101:
    case 110:
    case 111:
    case 120:
    case 121:
    case 122:
    case 131:
    case 132:
    case 133: 
      return true;
    }
    return false;
  }
  
  @Override
  public void render(i g, int type, Widget w, o imgMain, o imgOverlay, WidgetContainer container) {
    o sparkImg = null;
    int frame = GameUtils.booleanToInt(w.pending);
    
    int totalFrames = 2;
    
    // Types 100 and 101 use a three-frame strip, and a vertical widget always shows the third
    // frame whatever pending says.
    if ((type == 100) || (type == 101)) {
      totalFrames = 3;
      if (w.vertical) {
        frame = 2;
      }
    }
    
    if (type == 111)
    {
      l clippingRect = w.getBounds();
      // layer 0 leaves the bounds untouched; render also writes back a clamped layer of at most
      // 10, and update counts it down by one per tick.
      if (w.layer != 0)
      {
        if (w.layer > 10) {
          w.layer = 10;
        }
        
        // With layer 4, diff is 6 and stepSize is a tenth of w(), so six tenths of w() are passed
        // to d().
        int diff = 10 - w.layer;
        float length = clippingRect.w();
        float stepSize = length / 10;
        clippingRect.d(diff * stepSize);
        if (w.priority == 2) {
          clippingRect.a_(length + clippingRect.m() - stepSize * diff);
        }
      }
      if (frame == 0) {
        SpriteDraw.drawFrameClipped(g, imgMain, clippingRect, 1, 0, 0.0F, w.getOwnerBounds());
      } else {
        SpriteDraw.drawFrameClipped(g, imgOverlay, clippingRect, 1, 0, 0.0F, w.getOwnerBounds());
      }
    }
    else if (type == 120) {
      // layer is the strip's frame count and must be non-zero or the modulo throws; layer 4 with
      // cooldown 6 shows frame 2.
      int stage = w.cooldown % w.layer;
      SpriteDraw.drawFrameClipped(g, imgMain, w.getBounds(), w.layer, stage, 0.0F, w.getOwnerBounds());
      l iconRect = new l(w.getBounds());
      if (w.slot == -1) {
        SpriteDraw.drawFrameClipped(g, imgOverlay, iconRect, 1, 0, w.scaledRotation, w.getOwnerBounds());
      } else {
        SpriteDraw.drawFrameClippedFlag(g, imgOverlay, iconRect, w.mode, w.slot, w.scaledRotation, w.getOwnerBounds(), w.enabled);
      }
    }
    else {
      if (type == 132) {
        l bounds = w.getBounds();
        // Only a pending widget has its bounds changed by rotation times w() and v() before
        // drawing.
        if (frame != 0) {
          bounds.c(w.rotation * bounds.w(), w.rotation * bounds.v());
        }
        SpriteDraw.drawFrameClipped(g, imgMain, bounds, 1, 0, 0.0F, w.getOwnerBounds());
      }
      else if ((type == 133) && (w.vertical)) {
        SpriteDraw.drawFrameClipped(g, imgMain, w.getBounds(), totalFrames, 1, 0.0F, w.getOwnerBounds());
      } else {
        SpriteDraw.drawFrameClipped(g, imgMain, w.getBounds(), totalFrames, frame, 0.0F, w.getOwnerBounds());
      }
      
      // Tests the widget's kind, not the type argument, so any kind 121 or 122 widget takes the
      // spark path.
      if (isRepeatFrame(w.kind))
      {
        int sparkFrame = 0;
        int counter = 0;
        // counter and sparkFrame stay 0 unless pending, so idle buttons show frame 0 of every strip.
        l drawRect; int part; if (frame == 1) {
          // For example, a parameter of 25 with FRAME_TICKS of 5 gives counter 5, and with layer 3
          // that gives sparkFrame 2.
          counter = container.getIntParam(turnCounterKey) / GameConfig.FRAME_TICKS;
          sparkFrame = w.layer == 0 ? 0 : counter % w.layer;
        }
        
        drawRect = w.getBounds();
        if (w.rotation != 0.0F) {
          drawRect.c(w.rotation * drawRect.w(), w.rotation * drawRect.v());
        }
        // Type 122 draws its spark whenever layer is non-zero, even when idle; other repeat
        // widgets need pending.
        if (type == 122) {
          if ((w.layer != 0) && (!GameUtils.isEmpty(w.getName()))) {
            // A locked widget steps through layer frames of one image named by getName();
            // otherwise the frame number is appended, so name "fx" with sparkFrame 2 loads "fx2"
            // and draws it whole.
            sparkImg = SpriteDraw.loadImage(w.locked ? w.getName() : new StringBuilder(String.valueOf(w.getName())).append(sparkFrame).toString());
            if (w.locked) {
              SpriteDraw.drawFrameClippedFlag(g, sparkImg, drawRect, w.layer, sparkFrame, 0.0F, w.getOwnerBounds(), w.enabled);
            } else {
              SpriteDraw.drawFrameClippedFlag(g, sparkImg, drawRect, 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
            }
          }
        }
        else {
          if ((w.pending) && (!GameUtils.isEmpty(w.getName()))) {
            sparkImg = SpriteDraw.loadImage(w.locked ? w.getName() : new StringBuilder(String.valueOf(w.getName())).append(sparkFrame).toString());
            if (w.locked) {
              SpriteDraw.drawFrameClippedFlag(g, sparkImg, w.getBounds(), w.layer, sparkFrame, 0.0F, w.getOwnerBounds(), w.enabled);
            } else {
              SpriteDraw.drawFrameClippedFlag(g, sparkImg, w.getBounds(), 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
            }
          }
          part = w.mode;
          // mode is the overlay's frame count; values below 1 become 1 so counter % part cannot
          // divide by zero.
          if (part < 1) {
            part = 1;
          }
          SpriteDraw.drawFrameClippedFlag(g, imgOverlay, drawRect, part, counter % part, 0.0F, w.getOwnerBounds(), w.enabled);
        }
      }
      else {
        l iconRect = new l(w.getBounds());
        
        // Types 131 and 101 size the icon from the overlay's aspect times v(), place it by
        // priority, then shift it by margin times w().
        if ((type == 131) || (type == 101))
        {
          float iconWidth = SpriteDraw.getImageAspect(imgOverlay) * iconRect.v();
          iconRect.d(SpriteDraw.getImageAspect(imgOverlay) * iconRect.v());
          
          if (w.priority == 2) {
            iconRect.f_3 += iconRect.a;
          } else if (w.priority == 1) {
            float x = iconRect.f_3;
            // Priority 1 centres the icon by moving it half the gap between a and the icon width.
            iconRect.f_3 = (x + (iconRect.a - iconWidth) / 2.0F);
          }
          iconRect.f_3 += w.getBounds().w() * w.margin;
        }
        
        if (w.slot == -1) {
          SpriteDraw.drawFrameClipped(g, imgOverlay, iconRect, 2, GameUtils.booleanToInt(w.pending), w.scaledRotation, w.getOwnerBounds());
        } else {
          SpriteDraw.drawFrameClippedFlag(g, imgOverlay, iconRect, w.mode, w.slot, w.scaledRotation, w.getOwnerBounds(), w.enabled);
        }
      }
    }
  }
  
  private boolean isRepeatFrame(int type) {
    switch (type) {
    case 121: 
    case 122: 
      return true;
    }
    return false;
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {
    if ((w.kind == 111) && 
      (w.layer > 0)) {
      w.layer -= 1;
    }
    
    if ((isRepeatFrame(w.kind)) && (w.pending)) {
      container.setParam(turnCounterKey, Integer.valueOf(container.getIntParam(turnCounterKey) + 1));
    }
    if (w.cooldown > 0) {
      w.cooldown -= 1;
    }
    // A non-interactive hidden widget drops pending once its cooldown reaches 0.
    if ((!w.interactive) && (w.cooldown == 0) && (!w.visible)) {
      w.pending = false;
    }
  }
}
