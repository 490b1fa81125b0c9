/*
 * Top-level menu screen that owns the player and builds its scenes by id: -1 is the top menu, 10
 * the play scene, 24 the level map and 26 help. It routes Back between those ids and preloads the
 * play and map scenes by loading, restarting and executing them. It saves the player on exit and
 * on saveProgress. When the play scene or the map is left, it also counts down the refill counter
 * that MapScene shows.
 */
package com.mirorix.menu;

import com.pellatra.defend.GameNode;
import com.app.cache.DialogHelper;
import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.app.cache.PackedResources;
import com.a.a.task.SpinnerSprite;
import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Main;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;
import com.mirorix.game.util.DelayedStartThread;

import java.util.ArrayList;

public class GameScreen extends BaseMenu {
  private Main main;
  private SpinnerSprite spriteCache;
  private Player player;
  /**
   * Set through setPauseOnResume; resume uses it once, setting running and then clearing the flag.
   */
  private boolean pauseOnResume = false;
  private PlayGame playScene;
  private MapMenuScreen mainMenu;

  public GameScreen(Main main) {
    super();
    org.loon.framework.android.game.b.b.d.o.a();
    this.main = main;
    player = main.player;
    destroyed = false;
    notices = new ArrayList<>();
  }

  public Main getMain() {
    return main;
  }

  @Override
  public void onStart() {
  }

  public PlayGame getPlayScene() {
    return playScene;
  }

  @Override
  public void onLeave() {
    // Only the play scene (10) and the map (24) count down timeLimit, and only while gems are
    // under energyCap. For example, with 5 gems, a cap of 10 and a timeLimit of 1, it drops to 0,
    // so updateTimeLimit resets it and addGemsIfBelow(energyCap, 1) adds a gem.
    switch (curMenu) {
      case 10:
      case 24:
        if (player.gems < player.energyCap) {
          player.timeLimit--;
          if (player.timeLimit <= 0) {
            player.updateTimeLimit();
            player.addGemsIfBelow(player.energyCap, 1);
          }
        }
        break;
    }
  }

  public Player getPlayer() {
    return player;
  }

  @Override
  public void loadAssets() {
    GameConfig.DEBUG_ENABLED = true;
    PackedResources.initializeWithMode("assets/resource/", 4, true, ServiceLocator.getChannelName());
    super.loadAssets();
  }

  @Override
  public void loadBackground() {
    background = GameUtils.loadTexture("ui/menu/bg");
    c(background);
  }

  @Override
  public void handleBack() {
    // On the top menu (-1) the exit confirmation shows only when the handler does not take Back. The map goes
    // back to the top menu, menus 10, 25 and 9 go to the map, and anything else goes to the top
    // menu.
    if (curMenu == -1) {
      if (!GameContext.handlesBack()) {
        DialogHelper.showDialogWithCancel(Messages.getConfirmText(), Messages.getExitGameMessage(), this);
      }
    } else if (curMenu == 24) {
      switchMenu(-1);
    } else if (curMenu == 10 || curMenu == 25 || curMenu == 9) {
      switchMenu(24);
    } else {
      switchMenu(-1);
    }
  }

  @Override
  public void onPreload() {
    // These ids must be ones loadMenu registers, because getMenu(id) is restarted and executed
    // right after loading, so both scenes are built before the first switch.
    int[] preloadMenus = new int[]{10, 24};
    for (int i = 0; i < preloadMenus.length; i++) {
      loadMenu(preloadMenus[i]);
      GameNode menu = getMenu(preloadMenus[i]);
      menu.restart();
      menu.execute();
    }
  }

  @Override
  public void loadMenu(int menuId) {
    // Only -1, 10, 24 and 26 are built here, and any other id registers nothing.
    switch (menuId) {
      case -1:
        // Each load of -1 or 10 replaces the stored mainMenu or playScene, so getPlayScene returns
        // the most recently built one.
        mainMenu = new MapMenuScreen(this);
        registerMenu(mainMenu);
        break;
      case 10:
        playScene = new PlayGame(this);
        registerMenu(playScene);
        break;
      case 24:
        registerMenu(new MapScene());
        break;
      case 26:
        registerMenu(new HelpScene(this));
        break;
    }
  }

  public void setPauseOnResume(boolean pause) {
    pauseOnResume = pause;
  }

  @Override
  public void exitMenu() {
    super.exitMenu();
    main.onMenuExit();
    player.save();
    GameContext.onExit();
  }

  @Override
  public void saveProgress() {
    super.saveProgress();
    player.save();
  }

  public void resume() {
    Logger.logDebug("isPauseOnResume=" + pauseOnResume);
    if (pauseOnResume) {
      running = true;
      pauseOnResume = false;
    }
    loadingSpinner.setLoading(false);
  }

  @Override
  public void startLoadThread() {
    super.startLoadThread();
    DelayedStartThread startThread = new DelayedStartThread(this);
    startThread.start();
  }
}
