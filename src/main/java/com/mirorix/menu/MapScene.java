/*
 * Level-select map. onRestart loads the map definition, raises the player's maxLevel to the map's
 * lock level and rebuilds the panel. The panel holds a top bar with energy (gems plus cap), a
 * refill counter and coins, the paging arrows, and 18 slots laid out 3 columns by 6 rows, each
 * with a frame, a level number, a score and a lock. refreshButtons maps the slots to levels for
 * the current page. hitTest starts levels, charges paid ones through CostConfirmListener or
 * MoneyConfirmListener, turns pages and trades coins for gems, and onTick rewrites the counters
 * every tick.
 */
package com.mirorix.menu;

import com.pellatra.defend.GameNode;
import com.app.cache.DialogHelper;
import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.app.cache.WaveEffect;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.mirorix.board.CountdownScreen;
import com.mirorix.cache.Player;
import com.mirorix.effect.data.LMapDef;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.LevelText;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;

import java.util.List;

public class MapScene extends GameNode {
  private String basePath;
  private CountdownScreen effects;
  /**
   * Counts onTick calls; it is package-visible, like costAmount.
   */
  int frameCount;
  private final int columnCount;
  private final int rowCount;
  private LMapDef levelDef;
  private WidgetContainer panel;
  private int pageIndex;
  /**
   * Gem price of the paid level being started. It is 10 until hitTest copies levelDef.getPaycost()
   * into it just before the confirm dialog, and CostConfirmListener reads it when the player
   * confirms.
   */
  int costAmount;

  public MapScene() {
    super();
    basePath = "ui/map/";
    frameCount = 0;
    pageIndex = 0;
    columnCount = 3;
    rowCount = 6;
    costAmount = 10;
    depth = 24;
    panel = new WidgetContainer(320, 480);
    effects = new CountdownScreen();
  }

  @Override
  public void draw(org.loon.framework.android.game.b.b.d.i canvas) {
    if (!isReady()) return;
    panel.paint(canvas);
    effects.draw(canvas);
  }

  /**
   * levelDef is set only in onRestart, so this needs onRestart to have run first. Levels at or
   * above the pay level count as paid.
   */
  public boolean isPaidLevel(int level) {
    return level >= levelDef.getPaylevel();
  }

  /**
   * For example, 7 gems and a cap of 10 give "7+10".
   */
  public String getDiamondText() {
    Player player = GameContext.getPlayer();
    return new StringBuilder(String.valueOf(player.gems)).append('+').append(player.energyCap).toString();
  }

  @Override
  public void onRestart() {
    levelDef = LevelConfig.loadMapDef();
    Player player = GameContext.getPlayer();
    // Levels up to the map's lock level are always open: with a locklevel of 5 and a maxLevel of
    // 2, maxLevel becomes 5. The raised value is not saved here.
    if (player.maxLevel < levelDef.locklevel) {
      player.maxLevel = levelDef.locklevel;
    }
    effects.restart();
    effects.setStartIndex(0);
    // The panel is emptied before rebuilding so that a restart does not stack a second set of
    // widgets.
    panel.clearAll();
    pageIndex = 0;
    float panelWidth = (float) panel.getWidth();
    float panelHeight = (float) panel.getHeight();
    Widget topWidget = new Widget((float) 0, (float) 0, panelWidth, 55.0f, "ui/menu/top");
    panel.addComponent(topWidget);
    Widget bottomWidget = new Widget((float) 0, panelHeight - 30.0f, panelWidth, 30.0f, "ui/menu/bottom");
    panel.addComponent(bottomWidget);
    Widget titleWidget = new Widget(2.0f, 45.0f, 138.0f, 35.0f, Messages.getMenuTextPath());
    titleWidget.setSlotModeFlag(player.mode, 8, false);
    panel.addComponent(titleWidget);
    Widget previousButton = new Widget(-20.0f, 170.0f, 80.0f, 100.0f, new StringBuilder(String.valueOf(basePath)).append("mbtn").toString(), null);
    previousButton.setTag("map");
    previousButton.setColumn(0);
    previousButton.setVisible(false);
    previousButton.setFocusable(true);
    panel.addComponent(previousButton);
    Widget nextButton = new Widget((panelWidth - previousButton.width) + 20.0f, previousButton.y, previousButton.width, previousButton.height, new StringBuilder(String.valueOf(basePath)).append("mbtn1").toString(), null);
    nextButton.setTag("map");
    nextButton.setColumn(1);
    nextButton.setVisible(false);
    nextButton.setFocusable(true);
    panel.addComponent(nextButton);
    Widget energyBackground = new Widget((float) 80, (float) 10, (float) 110, (float) 25, "ui/map/back");
    energyBackground.setSlotModeFlag(0, 1, true);
    energyBackground.setFocusable(false);
    panel.addComponent(energyBackground);
    float leftMargin = energyBackground.x;
    Widget energyIcon = new Widget(leftMargin - 5.0f, (float) 9, 31, 31, "ui/menu/power");
    energyIcon.setSlotModeFlag(0, 1, true);
    energyIcon.setFocusable(true);
    panel.addComponent(energyIcon);
    // The energy, refill and coin captions are placed from their background widget's x, y and
    // height, so moving a background moves its text with it.
    Widget energyValue = new Widget((energyBackground.x + 60) + 0.0f, (energyBackground.height * 0.3f) + energyBackground.y, energyBackground.height * 0.35f, energyBackground.height * 0.45f, "ui/allnum1", 311);
    energyValue.setPriority(1);
    energyValue.setCaptionScaled(getDiamondText(), 0.9f);
    energyValue.setFocusable(false);
    energyValue.setHoldable(true);
    // onTick refreshes these captions through the tags "diamond", "money" and "add1".
    energyValue.setTag("diamond");
    panel.addComponent(energyValue);
    Widget addButton = new Widget((energyBackground.getRight() - ((float) 15)) + 0.0f, energyBackground.y + 3.0f, 20.0f, 20.0f, "ui/menu/add", null);
    addButton.setFocusable(true);
    addButton.setVisible(false);
    // The tag "add" marks the coin-for-gem purchase that hitTest handles.
    addButton.setTag("add");
    panel.addComponent(addButton);
    Widget refillValue = new Widget(energyValue.x + (-3.0f), (energyValue.getBottom() + 5.0f) + 0.0f, energyValue.width, energyValue.height, "ui/snum", 302);
    refillValue.setPriority(1);
    refillValue.setCaptionScaled(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 0.9f);
    refillValue.setFocusable(false);
    refillValue.setHoldable(true);
    refillValue.setTag("add1");
    panel.addComponent(refillValue);
    Widget currencyBackground = new Widget(210.0f, (float) 10, 90.0f, 25.0f, "ui/map/back");
    currencyBackground.setSlotModeFlag(0, 1, true);
    currencyBackground.setFocusable(false);
    panel.addComponent(currencyBackground);
    Widget coinIcon = new Widget(205.0f, (float) 9, 28, 28, "ui/map/gold");
    coinIcon.setSlotModeFlag(0, 1, true);
    coinIcon.setFocusable(true);
    panel.addComponent(coinIcon);
    Widget coinText = new Widget((currencyBackground.x + 50) + 0.0f, (currencyBackground.height * 0.25f) + currencyBackground.y, currencyBackground.height * 0.45f, currencyBackground.height * 0.5f, "ui/allnum", 311);
    coinText.setPriority(1);
    coinText.setCaptionScaled(new StringBuilder(String.valueOf(player.coins)).toString(), 0.9f);
    coinText.setFocusable(false);
    coinText.setHoldable(true);
    coinText.setTag("money");
    panel.addComponent(coinText);
    // With a 320-wide panel, gapX is (320 - 80 - 180) / 4 = 15, so the columns start at x 55, 130
    // and 205.
    float gapX = ((panelWidth - 80) - ((float) 180)) / ((float) (columnCount + 1));
    // With a 480-high panel, gapY is (480 - 70 - 60 - 270) / 7, about 11.4, so row 0 starts near y
    // 81.4 and each later row sits 45 + gapY lower.
    float gapY = ((panelHeight - 70) - ((float) 60)) - ((float) 270);
    gapY /= ((float) (rowCount + 1));
    for (int col = 0; col < columnCount; col++) {
      for (int row = 0; row < rowCount; row++) {
        // Slots are numbered row by row: column 2 of row 1 is slot 5, which is captioned "6".
        int index = (row * 3) + col;
        // The start timer drops by 4 for each slot, which staggers the timers in slot order.
        int animTimer = (WaveEffect.horizontalPeriod * 2) - (index * 4);
        float x = ((float) 40) + (col * (((float) 60) + gapX)) + gapX;
        float y = (row * (45 + gapY)) + ((float) 70) + gapY;
        Widget buttonFrame = new Widget(x, y, 60, 45, new StringBuilder(String.valueOf(basePath)).append("tbtn").toString(), null);
        buttonFrame.setTag("button1");
        buttonFrame.setVisible(false);
        buttonFrame.setColumn(index);
        buttonFrame.setFocusable(true);
        buttonFrame.timer = animTimer;
        panel.addComponent(buttonFrame);
        // Each slot gets four widgets that share its column index, tagged "button1", "input",
        // "score" and "lock"; refreshButtons addresses them by tag and slot.
        Widget levelNumber = new Widget((x + ((float) 30)) - 8.0f, 8.0f + y, 14.0f, 16.0f, "ui/num2", 300);
        levelNumber.setTag("input");
        levelNumber.setColumn(index);
        levelNumber.setCaptionScaled(new StringBuilder(String.valueOf(index + 1)).toString(), 1.0f);
        levelNumber.setPriority(1);
        levelNumber.setFocusable(true);
        levelNumber.timer = animTimer;
        panel.addComponent(levelNumber);
        Widget scoreText = new Widget(levelNumber.x + 4.0f, (levelNumber.y + ((float) 20)) + 0.0f, 8.0f, 10.0f, "ui/num1", 300);
        scoreText.setTag("score");
        scoreText.setColumn(index);
        scoreText.setCaptionScaled("0", 0.8f);
        scoreText.setPriority(1);
        scoreText.setFocusable(true);
        scoreText.timer = animTimer;
        panel.addComponent(scoreText);
        Widget lockIcon = new Widget(buttonFrame.x, buttonFrame.y, 60, 45, "ui/web/lock");
        lockIcon.setTag("lock");
        lockIcon.setColumn(index);
        lockIcon.setFocusable(true);
        lockIcon.timer = animTimer;
        panel.addComponent(lockIcon);
      }
    }
    Widget homeWidget = new Widget(94.0f, (float) 420, 130.0f, 30.0f, null, ServiceLocator.getWebNameImage());
    homeWidget.setSlotModeFlag(1, 2, false);
    homeWidget.setTag("home");
    panel.addComponent(homeWidget);
    Widget coinWidget = new Widget(panelWidth - 50.0f, (float) 45, 35.0f, 35.0f, ServiceLocator.getMenuItemImage(), null);
    coinWidget.setTag("coin");
    coinWidget.setVisible(false);
    panel.addComponent(coinWidget);
    Widget returnWidget = new Widget((float) 25, (float) 10, 45.0f, 30.0f, "ui/map/return", null);
    returnWidget.setFocusable(true);
    returnWidget.setVisible(false);
    returnWidget.setTag("return");
    panel.addComponent(returnWidget);
    // The map opens on the page that holds the highest unlocked level, and refreshButtons then
    // sets the slots for that page.
    pageIndex = getHighestLevelPage();
    refreshButtons();
  }

  public int getHighestLevelPage() {
    Player player = GameContext.getPlayer();
    int maxLevel = player.maxLevel;
    GameMode.getMaxLevel(player);
    // Levels are 1-based, so a maxLevel of 18 gives page 0 and 20 gives page 1.
    return (maxLevel - 1) / getLevelsPerPage();
  }

  public int getPageCount() {
    int totalLevels = GameMode.getMaxLevel(GameContext.getPlayer());
    // This is ceiling division by 18: 40 levels give 2 + 1 = 3 pages, and 36 give exactly 2.
    return (totalLevels / getLevelsPerPage()) + (totalLevels % getLevelsPerPage() != 0 ? 1 : 0);
  }

  public int getLevelCount() {
    return GameMode.getMaxLevel(GameContext.getPlayer());
  }

  public int getLevelsPerPage() {
    return 18;
  }

  public boolean isLocked(int level) {
    // Level maxLevel itself is open; only higher levels are locked.
    return level > GameContext.getPlayer().maxLevel;
  }

  public boolean isSlotLocked(int slot) {
    return isLocked(getLevelForSlot(slot));
  }

  public int getLevelForSlot(int slot) {
    // On page 1, slot 0 is level 19; on page 0, slot 17 is level 18.
    return (pageIndex * getLevelsPerPage()) + slot + 1;
  }

  public void refreshButtons() {
    Player player = GameContext.getPlayer();
    int maxLevel = player.maxLevel;
    // Each "input" widget stands for one slot. Its gridX gives the slot, and from the slot comes
    // the level on the current page.
    List<Widget> inputs = panel.getComponentsByName("input");
    int levelCount = GameMode.getMaxLevel(player);
    for (int i = 0; inputs != null && i < inputs.size(); i++) {
      Widget widget = inputs.get(i);
      int slot = widget.gridX;
      int level = getLevelForSlot(slot);
      boolean paid = isPaidLevel(level);
      boolean locked = isLocked(level);
      // For example, with a maxLevel of 5 on page 0, slot 6 is level 7. It is locked, so its
      // number text is cleared, its lock is unblocked, and its number and score are blocked.
      if (!locked) {
        widget.setDescription(new StringBuilder(String.valueOf(level)).toString());
      } else {
        widget.setDescription("");
      }
      panel.setBlockedByType("lock", slot, !locked);
      // Slots past the mode's level count have both the frame and the lock blocked.
      boolean beyondMax = level > levelCount;
      panel.setBlockedByType("button1", slot, beyondMax);
      // Paid levels get the "tbtn1" frame and all others get "tbtn".
      if (paid) {
        panel.setImageByType("button1", slot, new StringBuilder(String.valueOf(basePath)).append("tbtn1").toString());
      } else {
        panel.setImageByType("button1", slot, new StringBuilder(String.valueOf(basePath)).append("tbtn").toString());
      }
      panel.setBlockedByType("input", slot, locked);
      panel.setBlockedByType("score", slot, locked);
      if (beyondMax) {
        panel.setBlockedByType("lock", slot, beyondMax);
      }
      panel.setCaptionByType("score", slot, "" + GameMode.getStoredScore(level));
    }
    // Both "tag2" entries are unblocked first. Index 2 is blocked when pageIndex has
    // reached the page count; otherwise index 0 is blocked when pageIndex is at or below 0,
    // clamping it to 0.
    panel.setBlockedByType("tag2", 0, false);
    panel.setBlockedByType("tag2", 2, false);
    if (pageIndex >= getPageCount()) {
      panel.setBlockedByType("tag2", 2, true);
    } else if (pageIndex <= 0) {
      pageIndex = 0;
      panel.setBlockedByType("tag2", 0, true);
    }
  }

  @Override
  public void update() {
    panel.loadAllResources();
  }

  @Override
  public int hitTest(int x, int y) {
    // The returned values match GameScreen's menu ids: depth (24) keeps the map, 10 opens the play
    // scene and -1 the top menu. 10 is returned only for a free, unlocked level.
    int result = 10;
    Widget hit = panel.findComponentAt(x, y);
    Player player = GameContext.getPlayer();
    if (hit == null) {
      result = depth;
    } else {
      boolean panelBlocked = panel.isBlocked("panel");
      String type = hit.getType();
      Logger.logDebug("tag=" + type + ",type=" + hit.gridX);
      // A "button" hit returns depth whether or not "panel" is blocked; the sound plays only when
      // it is blocked.
      if (type.equals("button")) {
        if (!panelBlocked) {
          return depth;
        }
        SoundManager.getInstance().playOnce("start.ogg");
      } else {
        if (type.equals("button1")) {
          SoundManager.getInstance().startSound("start.ogg");

          if (isSlotLocked(hit.gridX)) {
            DialogHelper.showMessage("提示", "该关卡还未解锁!");
            return depth;
          }

          // currentLevel is set before any dialog opens, so the listeners only have to charge the
          // player and switch to menu 10.
          player.currentLevel = getLevelForSlot(hit.gridX);
          // paid levels wait for the dialog; free ones return 10 and start right away
          if (isPaidLevel(player.currentLevel)) {
            costAmount = levelDef.getPaycost();
            // With a cost of 10, 4 gems and 25 coins, the gem check fails but the coins reach 20,
            // so the 20-coin dialog is offered. With fewer than 20 coins, only a hint shows.
            if (player.gems >= costAmount) {
              DialogHelper.showDialogWithCancel(Messages.getConfirmText(), Messages.getEnergyCostText(costAmount), new CostConfirmListener(this));
            } else if (player.coins < 20) {
              DialogHelper.showMessage(Messages.getHintText(), Messages.getLowEnergyDetailText());
            } else {
              DialogHelper.showDialogWithCancel(Messages.getConfirmText(), Messages.getLowEnergyText(), new MoneyConfirmListener(this));
            }
            // A paid level keeps the map in place until a dialog is confirmed.
            result = depth;
          }
          return result;
        } else if (type.equals("map")) {
          SoundManager.getInstance().startSound("start.ogg");
          if (hit.gridX == 0) {
            // Going back stops at page 0, and going forward stops at the last page,
            // getPageCount() - 1.
            if (pageIndex > 0) {
              pageIndex--;
            }
          } else if (pageIndex < getPageCount() - 1) {
            pageIndex++;
          }
          refreshButtons();
        } else if (type.equals("return")) {
          SoundManager.getInstance().playOnce("start.ogg");
          return -1;
        } else if (type.equals("add")) {
          SoundManager.getInstance().playOnce("start.ogg");
          // This uses the same 20-coin threshold as the paid-level path.
          if (player.coins < 20) {
            DialogHelper.showMessage(Messages.getHintText(), Messages.getLowEnergyDetailText());
          } else {
            // 20 coins buy 10 gems. If the gems then reach the cap, there is a 40% chance that the
            // cap grows by one and a notice is added. For example, 5 gems, a cap of 10 and 30
            // coins become 15 gems and 10 coins, which qualifies for the roll.
            player.addCoins(-20);
            player.addGems(10);
            if (player.gems >= player.energyCap && GameUtils.chancePercent(40)) {
              player.energyCap++;
              GameContext.getCurrentGame().addNotice(LevelText.getEnergyNotice(0));
            }
            player.save();
          }
        } else if (type.equals("coin")) {
          SoundManager.getInstance().playOnce("btn.ogg");
          GameContext.giveFreeCoins();
        }
      }
      return depth;
    }

    return result;
  }

  @Override
  public void onTick(long elapsedTime) {
    Player player = GameContext.getPlayer();
    // The captions are rewritten every tick so that changes made by the dialogs or by
    // GameScreen.onLeave show without a rebuild.
    panel.setCaption("diamond", getDiamondText());
    panel.setCaption("money", new StringBuilder(String.valueOf(player.coins)).toString());
    panel.setCaption("add1", new StringBuilder(String.valueOf(player.timeLimit)).toString());
    panel.update(elapsedTime);
    frameCount++;
    effects.onTick(elapsedTime);
  }

  @Override
  public void onReset() {
    panel.clearAll();
    effects.reset();
  }
}
