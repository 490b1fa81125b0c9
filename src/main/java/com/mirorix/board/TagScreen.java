package com.mirorix.board;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.pellatra.defend.GameNode;
import com.mirorix.menu.GameScreen;

import org.loon.framework.android.game.b.b.d.i;

/**
 * Overlay at depth 1 with its own 320x480 stage. onRestart and onReset only clear it.
 */
public class TagScreen extends GameNode {
   private final String tagPath = "ui/tag/";
   private WidgetContainer stage;
   private GameScreen gameScreen;

   public TagScreen(GameScreen screen) {
      this.paused = true;
      this.stage = new WidgetContainer(320, 480);
      this.depth = 1;
      this.gameScreen = screen;
   }

   @Override
   public void draw(i graphics) {
      if(this.isReady()) {
         this.stage.paint(graphics);
      }

   }

   @Override
   public void onRestart() {
      this.stage.clearAll();
   }

   @Override
   public void update() {
      this.stage.loadAllResources();
   }

   @Override
   public int hitTest(int touchX, int touchY) {
      // Returns the screen's depth for every touch, whether or not a widget is hit.
      Widget w = stage.findComponentAt(touchX, touchY);
      if (w != null) {
         w.getType().equalsIgnoreCase("tag");
      }
      return depth;
   }

   @Override
   public void onTick(long elapsed) {
      this.stage.update(elapsed);
   }

   @Override
   public void onReset() {
      this.stage.clearAll();
   }
}
