/*
 * Shows three help pages in a 320x480 container with previous and next arrow widgets. onRestart
 * rebuilds the page image and the two arrows, and hitTest turns pages or otherwise leaves the
 * scene. update and onTick load and advance the container.
 */
package com.mirorix.menu;

import com.pellatra.defend.GameNode;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;

public class HelpScene extends GameNode {
  private final String basePath;
  private WidgetContainer panel;
  private int pageIndex;

  public HelpScene(GameScreen gameScreen) {
    super();
    basePath = "ui/help/";
    pageIndex = 0;
    paused = true;
    panel = new WidgetContainer(320, 480);
    depth = 26;
  }

  @Override
  public void draw(org.loon.framework.android.game.b.b.d.i canvas) {
    if (!isReady()) return;
    panel.paint(canvas);
  }

  @Override
  public void onRestart() {
    panel.clearAll();
    Widget panelWidget = new Widget((float) 0, (float) 0, panel.getWidth(), panel.getHeight(), Messages.getHelpPath());
    panelWidget.setTag("panel");
    panel.addComponent(panelWidget);
    // Both arrows carry the tag "map". Their column, 0 here and 1 on the next arrow, is what
    // hitTest reads as gridX to choose the direction.
    Widget previousButton = new Widget(-20.0f, 170.0f, 80.0f, 100.0f, "ui/map/mbtn", null);
    previousButton.setTag("map");
    previousButton.setColumn(0);
    previousButton.setVisible(false);
    previousButton.setFocusable(true);
    panel.addComponent(previousButton);
    // The next arrow mirrors the previous one: it has the same size and y and sits at width minus
    // its own width plus 20, that is 320 - 80 + 20 = 260.
    Widget nextButton = new Widget((panel.getWidth() - previousButton.width) + 20.0f, previousButton.y, previousButton.width, previousButton.height, "ui/map/mbtn1", null);
    nextButton.setTag("map");
    nextButton.setColumn(1);
    nextButton.setVisible(false);
    nextButton.setFocusable(true);
    panel.addComponent(nextButton);
  }

  @Override
  public void update() {
    panel.loadAllResources();
  }

  @Override
  public int hitTest(int x, int y) {
    Widget hit = panel.findComponentAt(x, y);
    // A tap on no widget plays a click and returns the previous menu; a tap on a widget that is
    // not an arrow returns it without a sound.
    if (hit == null) {
      SoundManager.getInstance().playOnce("btn1.ogg");
      return GameContext.getCurrentGame().getPreviousMenu();
    }
    if (hit.getType().equals("map")) {
      int direction = hit.gridX;
      // Pages wrap around: back from page 0 goes to 2, and forward from page 2 goes to 0.
      if (direction == 0) {
        pageIndex--;
        if (pageIndex < 0) {
          pageIndex = 2;
        }
      } else if (direction == 1) {
        pageIndex++;
        if (pageIndex >= 3) {
          pageIndex = 0;
        }
      }
      // Page 0 is the opening image; later pages are named by index, e.g. "ui/map/help1".
      panel.setImageByName("panel", pageIndex == 0 ? Messages.getHelpPath() : "ui/map/help" + pageIndex);
      // Returning depth, 26, keeps the help scene in place.
      return depth;
    }
    return GameContext.getCurrentGame().getPreviousMenu();
  }

  @Override
  public void onTick(long elapsedTime) {
    panel.update(elapsedTime);
  }

  @Override
  public void onReset() {
    panel.clearAll();
  }
}
