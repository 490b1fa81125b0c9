/*
 * Runs a particle effect for type 600 whose list lives in the container under the widget's inner
 * key. update tops the list up to slot particles at random screen positions, ages each by one and
 * removes expired ones, then stores the list back; render draws each live particle with an image
 * chosen by its remaining life. Nothing is drawn until an update has stored a list.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class ParticleHandler implements EffectHandler
{
  @Override
  public boolean accepts(int type)
  {
    
    switch (type)
    {
    case 600: 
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
    int maxLife = w.layer;
    List<Particle> particles = (List)container.getParam(w.getInnerKey());
    if (particles == null) {
      return;
    }
    for (Particle p : particles)
    {
      int rest = p.life;
      // Only lives from 1 to layer are drawn; a particle at 0 stays in the list until the next
      // update takes it to -1 and removes it.
      if ((rest > maxLife) || (rest <= 0)) {
      }
      else
      {
        // Frames run forwards as life falls: with layer 5, life 5 shows the image named with 0 and
        // life 1 the one named with 4.
        int frame = maxLife - rest;
        o img = WidgetContainer.loadImage(new StringBuilder(String.valueOf(w.getName())).append(frame).toString());
        l drawRect = SpriteDraw.createRect(p.x, p.y, img, w.scale);
        container.applyScale(drawRect);
        SpriteDraw.drawFrameClippedFlag(g, img, drawRect, 1, 0, 0.0F, w.getOwnerBounds(), w.enabled);
      }
    }
  }
  
  private Particle createParticle(int wx, int wy, int maxLife, int maxOffset)
  {
    int x = GameUtils.randomBelow(wx);
    int y = GameUtils.randomBelow(wy);
    // Lifetime comes from GameUtils.randomBetween with mode and layer as passed here.
    int life = GameUtils.randomBetween(maxOffset, maxLife);
    return new Particle(x, y, life);
  }
  
  @Override
  public void update(long delta, Widget w, WidgetContainer container)
  {
    // cooldown advances even when blocked, but a blocked widget neither spawns nor ages particles.
    w.cooldown += 1;
    if (w.blocked) {
      return;
    }
    int maxLife = w.layer;
    int maxOffset = w.mode;
    int amount = w.slot;
    
    List<Particle> particles = (List)container.getParam(w.getInnerKey());
    if (particles == null) {
      particles = new ArrayList();
    }
    
    // Nothing is added when the list already holds slot or more particles.
    int need = amount - particles.size();
    int wx = GameConfig.DEFAULT_WIDTH;
    int wy = GameConfig.DEFAULT_HEIGHT;
    
    for (int i = 0; i < need; i++) {
      particles.add(createParticle(wx, wy, maxLife, maxOffset));
    }
    for (int i = 0; (particles != null) && (i < particles.size()); i++) {
      Particle pt = particles.get(i);
      pt.life -= 1;
      if (pt.life < 0) {
        particles.remove(i);
        // Stepping back after a removal keeps the next particle, which has shifted into this
        // index, from being skipped.
        i--;
      }
    }
    
    container.setParam(w.getInnerKey(), particles);
  }
}
