/*
 * Play scene for one level, combining a board, a side panel, effects and a flow menu overlay.
 * While the flow menu is open, hitTest sends taps to it; otherwise taps go to the panel and then
 * to the board. onTick watches for the end of the round and sets a flow menu when it comes. After
 * a flow-menu tap, the busy flag keeps raw touches away from the board. Drawing, ticking and
 * tapping the board all wait on effects.checkAndUpdate().
 */
package com.mirorix.menu;

import com.pellatra.defend.GameNode;
import com.app.cache.DialogHelper;
import com.app.cache.Logger;
import com.mirorix.board.BoardScreen;
import com.mirorix.board.CountdownScreen;
import com.mirorix.board.MapPanel;
import com.mirorix.board.MenuScreen;
import com.mirorix.cache.Player;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.SoundController;
import com.mirorix.game.config.UiResources;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.b.g.a;

public class PlayGame extends GameNode {
  protected BoardScreen board;
  protected MapPanel panel;
  protected CountdownScreen effects;
  protected MenuScreen flow;
  private a idleTimer;
  private a cardTimer;
  /**
   * Set by any tap while a flow menu is open, and cleared in onTick once cardTimer.a(elapsedTime)
   * returns true. While it is set, touch down, move and up skip the board.
   */
  private boolean busy;

  public PlayGame(GameScreen gameScreen) {
    super();
    depth = 10;
    setPaused(true);
    board = new BoardScreen();
    panel = new MapPanel();
    effects = new CountdownScreen();
    flow = new MenuScreen();
    idleTimer = new a(10000L);
    cardTimer = new a(500L);
  }

  @Override
  public void onRestart() {
    panel.restart();
    board.restart();
    effects.restart();
    flow.restart();
    effects.setStartIndex(0);
    // Every restart sets flow menu type 5 over the fresh board.
    flow.setMenuType(5);
    System.gc();
    Logger.logDebug("PlayGame init");
  }

  public CountdownScreen getEffects() {
    return effects;
  }

  public GameScreen getGameScreen() {
    return GameContext.getCurrentGame();
  }

  public Player getPlayer() {
    return GameContext.getPlayer();
  }

  public BoardScreen getBoard() {
    return board;
  }

  public MapPanel getPanel() {
    return panel;
  }

  @Override
  public void draw(org.loon.framework.android.game.b.b.d.i canvas) {
    if (!isReady()) return;
    // When checkAndUpdate is false, the board is not drawn here, and it is not ticked or tapped
    // elsewhere either.
    if (effects.checkAndUpdate()) {
      effects.onPostDraw(canvas);
      board.draw(canvas);
    }
    effects.draw(canvas);
    panel.draw(canvas);
    effects.onRender(canvas);
    flow.draw(canvas);
  }

  @Override
  public void update() {
    panel.execute();
    board.execute();
    effects.execute();
    flow.execute();
    Logger.logDebug("PlayGame OnLoad");
  }

  public void restartLevel() {
    restart();
  }

  public int getMapSceneId() {
    return 24;
  }

  public boolean isTouchBlocked(int x, int y) {
    return false;
  }

  /**
   * Gems are tried first and then coins, for the same amount. With a cost of 10, 3 gems and 12
   * coins, the coins drop to 2. With too little of both, a hint shows and the false result sends
   * the caller back to the map.
   */
  public boolean tryPayCost() {
    boolean paid = true;
    Player player = GameContext.getPlayer();
    int cost = UiResources.getPayCost();
    if (player.gems >= cost) {
      player.addGems(-cost);
      player.save();
    } else if (player.coins >= cost) {
      player.addCoins(-cost);
      player.save();
    } else {
      DialogHelper.showMessage(Messages.getHintText(), Messages.getLowEnergyDetailText());
      paid = false;
    }
    return paid;
  }

  @Override
  public int hitTest(int x, int y) {
    int result;
    Player player = GameContext.getPlayer();
    if (flow.isMenuOpen()) {
      // Flow results: 0 restores sound, 3 and 4 charge the player and restart the level, 8 saves
      // and returns to the map, 1 goes to the top menu, and any other value stays here.
      int value = flow.hitTest(x, y);
      Logger.logDebug("mid=" + value);
      busy = true;
      if (value == 0) {
        SoundController.restoreSound(GameContext.getPlayer());
      } else if (value == 3) {
        if (!tryPayCost()) {
          return getMapSceneId();
        }
        restartLevel();
      } else if (value == 8) {
        player.save();
        return getMapSceneId();
      } else if (value == 4) {
        if (!tryPayCost()) {
          return getMapSceneId();
        }
        restartLevel();
      } else {
        return value == 1 ? -1 : depth;
      }
      result = depth;
    } else {
      int value = panel.hitTest(x, y);
      // Panel results: 1 sets flow menu type 1, 9 returns to the map, 6 shows more games, 7 only
      // stays, and anything else is treated as a board tap.
      if (value == 1) {
        flow.setMenuType(1);
        result = depth;
      } else {
        if (value == 9) {
          return 24;
        }
        if (value == 6) {
          GameContext.showMoreGames();
          result = depth;
        } else if (value == 7) {
          result = depth;
        } else {
          if (effects.checkAndUpdate() && !isTouchBlocked(x, y)) {
            board.safeTapCell(x, y);
          }
          result = depth;
        }
      }
    }
    return result;
  }

  private boolean isBoardIdle() {
    return !busy;
  }

  @Override
  public void onTouchDown(org.loon.framework.android.game.b.c.i event) {
    if (isBoardIdle()) {
      board.onTouchDown(event);
    }
  }

  @Override
  public void onTouchMove(org.loon.framework.android.game.b.c.i event) {
    if (isBoardIdle()) {
      board.onTouchMove(event);
    }
  }

  @Override
  public void onTouchUp(org.loon.framework.android.game.b.c.i event) {
    if (isBoardIdle()) {
      board.onTouchUp(event);
    }
  }

  public void endRound() {
    flow.setMenuType(3);
  }

  @Override
  public void onTick(long elapsedTime) {
    if (busy && cardTimer.a(elapsedTime)) {
      busy = false;
    }
    flow.onTick(elapsedTime);
    panel.tick(elapsedTime);
    if (!flow.isMenuOpen()) {
      // The end of the round is checked only while no flow menu is open. If the board is
      // finishing, flow type 2 is set, otherwise type 3, and the return skips this tick's board
      // and effect updates.
      if (panel.isTimeOver() || board.isStopped()) {
        GameContext.onRoundEnd();
        if (board.isFinishing()) {
          flow.setMenuType(2);
        } else {
          flow.setMenuType(3);
        }
        Logger.logDebug("is over " + board.isFinishing() + ",card over " + board.isStopped() + ",panel over " + panel.isTimeOver());
        return;
      }
      if (effects.checkAndUpdate()) {
        board.onTick(elapsedTime);
        updateTimers(elapsedTime);
      }
      panel.onTick(elapsedTime);
      effects.onTick(elapsedTime);
    }
  }

  /**
   * Empty here; onTick calls it after board.onTick whenever the effects allow.
   */
  public void updateTimers(long elapsedTime) {
  }

  public void setFlowState(int state) {
    flow.setMenuType(state);
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onResume() {
    // With no flow menu open, resuming stops all sounds and turns the panel's sound on.
    if (!flow.isMenuOpen()) {
      Logger.logDebug("onPause PlayGame");
      SoundManager.getInstance().stopAll();
      panel.setSoundOn(true);
    }
  }

  @Override
  public void onReset() {
    panel.reset();
    board.reset();
    flow.reset();
    effects.reset();
  }
}
