package com.mirorix.board;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.pellatra.defend.GameNode;
import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;
import com.mirorix.cache.ScoreCounter;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.SoundController;
import com.mirorix.game.config.SpriteNames;
import com.mirorix.rule.SettlementText;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.b.b.d.i;

/**
 * Menu overlay with a 320x480 widget stage and a HelpScreen. menuType selects the menu: at 0
 * nothing is drawn and touches return -1. cooldown blocks drawing and input while above zero.
 */
public class MenuScreen extends GameNode {
   /**
    * Values handled by setMenuType: 1 disables "panel1", 2 pays the win reward, 3 and 4 play the
    * lose sound, and 0 and 5 only change state.
    */
   public static final int MENU_HOME = 0;
   public static final int MENU_WIN = 2;
   public static final int MENU_NEXT = 4;
   public static final int MENU_RETRY = 3;
   public static final int MENU_PLAY = 1;
   public static final int MENU_EXIT = 5;
   private final String menuPath = "ui/menu/";
   private int menuType = 0;
   private int cooldown = 0;
   private boolean ready = false;
   private int frameCount = 0;
   private WidgetContainer stage;
   private HelpScreen helpScreen;

   public MenuScreen() {
      this.paused = true;
      this.stage = new WidgetContainer(320, 480);
      this.helpScreen = new HelpScreen();
   }

   @Override
   public boolean checkAndUpdate() {
      // True once cooldown has reached zero. onTick lowers it by one per tick and never below
      // zero.
      return this.cooldown <= 0;
   }

   @Override
   public void draw(i graphics) {
      if(this.isReady() && this.menuType != 0 && this.checkAndUpdate()) {
         this.stage.paint(graphics);
         this.helpScreen.draw(graphics);
      }

   }

   @Override
   public void onRestart() {
      // menuType goes back to 0 before updateMenuState, so the rebuilt stage starts with input
      // locked and helpScreen in mode 5.
      this.menuType = 0;
      this.stage.clearAll();
      this.stage.getWidth();
      this.stage.getHeight();
      // Outer panel at (30, 90), 260x305, inside the 320x480 stage.
      Widget panel = new Widget(30.0F, 30.0F + 60.0F, 260.0F, 305.0F, "ui/web/rpanel");
      panel.setTag("panel");
      this.buildHomePanel(panel);
      MenuScreen.this.stage.addComponent(panel);
      this.updateMenuState();
      this.helpScreen.restart();
   }

   private void buildHomePanel(Widget parent) {
      int width = this.stage.getWidth();
      Widget panel = new Widget();
      panel.setTag("panel1");
      Widget title = new Widget(GameUtils.halfDifference(width, 136.0F), 125.0F, 136.0F, 35.0F, null, "ui/menu/menutitle" + Messages.getLanguageSuffix(), 0);
      title.setSlotModeFlag(2, 3, false);
      panel.addChild(title);
      // {image index, column, display flag}; entries flagged 2 are left out
      int[][] entries = new int[][]{{2, 0, 1}, {3, 1, 1}, {5, 8, 0}, {15, 2, 0}, {13, 3, 2}, {11, 4, 2}};
      // Three 50-px items with two 20-px gaps span 190 px. At width 320 this gives left 65,
      // columns at x 65/135/205 and rows at y 190/260.
      int left = (width - 150 - 40) / 2;
      Player player = GameContext.getPlayer();

      for(int index = 0; index < entries.length; ++index) {
         int column = index % 3;
         int row = index / 3;
         int x = left + 50 * column + column * 20;
         int y = 190 + 50 * row + row * 20;
         int flag = entries[index][2];
         int image = entries[index][0];
         // Entries flagged 2 get no widget, so images 13 and 11 never appear and only four grid
         // cells are filled.
         if(flag != 2) {
            Widget item = new Widget(x, y, 50, 50, "ui/menu/mitem" + image, null);
            // Column values 0–8 line up with the cases of the "menu" switch in hitTest.
            item.setColumn(entries[index][1]);
            item.setVisible(false);
            // Images 2 and 3 are toggles. Their shown state is taken from the player when the
            // panel is built.
            if(image == 2) {
               item.setInteractive(true);
               item.setPending(player.effectsOn);
            } else if(image == 3) {
               item.setInteractive(true);
               item.setPending(player.vibrateOn);
            }

            item.setFocusable(true);
            item.setTag("menu");
            panel.addChild(item);
         }
      }

      entries = new int[][]{{17, 5}, {18, 6}, {6, 7}};
      // Three 36-px icons with 45-px gaps span 198 px. At width 320: x 61/142/223, y 335.
      int bottomLeft = (width - 108 - 90) / 2;

      for(int index = 0; index < entries.length; ++index) {
         Widget item = new Widget(bottomLeft + 45 * index + 36 * index, 335, 36, 36, "ui/menu/mitem" + entries[index][0], null);
         item.setColumn(entries[index][1]);
         item.setVisible(false);
         item.setFocusable(true);
         item.setTag("menu");
         panel.addChild(item);
      }

      parent.addChild(panel);
   }

   private void buildRewardPanel(Widget parent) {
      int width = this.stage.getWidth();
      Widget panel = new Widget();
      panel.setTag("panel2");
      Widget title = new Widget(GameUtils.halfDifference(width, 136.0F), 125.0F, 136.0F, 35.0F, null, "ui/menu/menutitle" + Messages.getLanguageSuffix(), 0);
      title.setSlotModeFlag(0, 3, false);
      panel.addChild(title);

      for(int row = 0; row < 3; ++row) {
         // Rows sit 30 px apart at y 200, 230, 260. Each row's widgets chain off the previous
         // right edge with 5-px gaps.
         float top = 200 + row * 30;
         Widget label = new Widget(60.0F, top, 100.0F, 25, null, "ui/menu/title1" + Messages.getLanguageSuffix(), 0);
         label.setSlotModeFlag(row, 3, false);
         panel.addChild(label);
         Widget gold = new Widget(5.0F + label.getRight(), top, 25, 25, null, "ui/map/gold", 0);
         gold.setSlotModeFlag(0, 1, false);
         panel.addChild(gold);
         Widget amount = new Widget(gold.getRight() + 5.0F, gold.y + 2.0F, 20, 20, "ui/allnum", 301);
         amount.setCaptionScaled("0", 1.0F);
         // The row index is stored as the column so each "money" counter can be told apart.
         amount.setColumn(row);
         amount.setTag("money");
         panel.addChild(amount);
      }

      Widget button = new Widget(GameUtils.halfDifference(width, 120.0F), 335.0F, 120.0F, 40.0F, "ui/map/btn", "ui/menu/btntxt" + Messages.getLanguageSuffix());
      button.setTag("tag2");
      button.setVisible(false);
      button.setSlotModeFlag(1, 3, false);
      panel.addChild(button);
      parent.addChild(panel);
   }

   private void buildStarPanel(Widget parent) {
      int width = this.stage.getWidth();
      Widget panel = new Widget();
      panel.setTag("panel3");
      Widget title = new Widget(GameUtils.halfDifference(width, 136.0F), 125.0F, 136.0F, 35.0F, null, "ui/menu/menutitle" + Messages.getLanguageSuffix(), 0);
      title.setSlotModeFlag(1, 3, false);
      panel.addChild(title);
      Widget star = new Widget(GameUtils.halfDifference(width, 126.0F), 200.0F, 126.0F, 110.0F, SpriteNames.kuSpritePath(0));
      star.setTag("star");
      panel.addChild(star);
      Widget button = new Widget(GameUtils.halfDifference(width, 120.0F), 335.0F, 120.0F, 40.0F, "ui/map/btn", "ui/menu/btntxt" + Messages.getLanguageSuffix());
      button.setTag("tag");
      button.setVisible(false);
      button.setSlotModeFlag(2, 3, false);
      panel.addChild(button);
      parent.addChild(panel);
   }

   @Override
   public void update() {
      this.stage.loadAllResources();
      this.helpScreen.execute();
   }

   /**
    * Type 0 locks stage input and puts helpScreen in mode 5. Type 1 unlocks the stage. Any other
    * type is passed to helpScreen as its mode and helpScreen's input is unlocked.
    */
   private void updateMenuState() {
      if(this.menuType == 0) {
         this.stage.setInputLocked(true);
         this.helpScreen.setInputLocked(true);
         this.helpScreen.setMode(5);
      } else if(this.menuType == 1) {
         this.stage.setInputLocked(false);
         this.helpScreen.setInputLocked(true);
      } else {
         this.helpScreen.setMode(this.menuType);
         this.helpScreen.setInputLocked(false);
      }

   }

   @Override
   public int hitTest(int touchX, int touchY) {
      // -1 means the touch produced no result. Otherwise the result is 1, 3, 4 or 8.
      int result = -1;
      if(this.checkAndUpdate()) {
         Logger.logDebug("getTouchMenu menutype=" + this.menuType);
         if(this.menuType == 0) {
            ;
         } else if(this.menuType == 1) {
            Widget widget = this.stage.findComponentAt(touchX, touchY);
            Player player = GameContext.getPlayer();
            if(widget != null) {
               // The click sound plays for any widget hit, including ones with no action.
               SoundManager.getInstance().startSound("start.ogg");
               String type = widget.getType();
               int column = widget.gridX;
               if(type.equalsIgnoreCase("button1")) {
                  ;
               } else if(type.equalsIgnoreCase("tag2")) {
                  result = 4;
               } else if(type.equalsIgnoreCase("tag")) {
                  result = 3;
               } else if(type.equals("coin")) {
                  GameContext.giveFreeCoins();
               } else if(type.equalsIgnoreCase("button")) {
                  if(this.menuType == 2) {
                     SoundManager.getInstance().stopSound("cheer.ogg");
                  }

                  if(column == 0) {
                     result = 8;
                  } else if(column == 1) {
                     result = 3;
                  } else if(column == 2) {
                     ;
                  } else if(column == 3) {
                     result = 4;
                  }
               } else if(type.equalsIgnoreCase("menu")) {
                  switch(column) {
                  case 0:
                	  // After each toggle the widget's shown state is read back from the player,
                	  // so the icon follows the stored setting.
                	  SoundController.toggleMusic(player); widget.setPending(player.effectsOn);
                     break;
                  case 1:
                	  SoundController.toggleEffects(player); widget.setPending(player.vibrateOn);
                     break;
                  case 2:
                     GameLinks.rateApp();
                     break;
                  case 3:
                     this.onEmptyAction();
                     break;
                  case 4:
                     GameContext.giveFreeCoins();
                     break;
                  case 5:
                     result = 8;
                     break;
                  case 6:
                     // Closes the menu without returning a result.
                     this.setMenuType(0);
                     break;
                  case 7:
                     result = 3;
                     break;
                  case 8:
                     result = 1;
                  }
               }
            }
         } else if(5 == this.helpScreen.hitTest(touchX, touchY)) {
            switch(this.menuType) {
            case 2:
               result = 4;
               break;
            case 3:
               result = 3;
               break;
            case 5:
               this.setMenuType(0);
               break;
            default:
               break;
            }
         }
      }

      return result;
   }

   private void onEmptyAction() {
   }

   /**
    * Each call with type 2 credits both coin rewards, records the score and advances the level. It
    * must run only once per win.
    */
   public void setMenuType(int type) {
      this.menuType = type;
      this.updateMenuState();
      if(type != 0 && type != 5) {
         if(type == 1) {
            this.stage.setBlocked("panel1", false);
         } else if(type == 2) {
            this.stage.setBlocked("panel1", true);
            SoundManager.getInstance().startSound("cheer.ogg");
            SoundManager.getInstance().startSound("coin.ogg");
            Player player = GameContext.getPlayer();
            player.addCoins(SettlementText.getCoinReward() + SettlementText.getOnlineCoinReward());
            // The score is recorded before player.nextLevel(), while the finished level is still
            // current.
            GameMode.updateScore(player, this.getScoreCounter().getScore());
            player.nextLevel();
         } else {
            this.stage.setBlocked("panel1", true);
            SoundManager.getInstance().startSound("lose.ogg");
         }
      }

   }

   public ScoreCounter getScoreCounter() {
      return GameContext.getCurrentGame().getPlayScene().getBoard().getScoreCounter();
   }

   public boolean isMenuOpen() {
      // Still counts as open while cooldown runs, even after menuType is back to 0.
      return this.cooldown > 0 || this.menuType != 0;
   }

   public int getMenuType() {
      return this.menuType;
   }

   @Override
   public void onTick(long elapsed) {
      this.helpScreen.onTick(elapsed);
      this.stage.update(elapsed);
      // The star frame follows frameCount, which only grows and is not reset here.
      this.stage.setImageByName("star", SpriteNames.kuSpritePath(this.frameCount));
      if(this.cooldown > 0) {
         --this.cooldown;
      }

      ++this.frameCount;
   }

   @Override
   public void onReset() {
      // Only clears widgets. onRestart has to run to rebuild the panels.
      this.stage.clearAll();
      this.helpScreen.onReset();
   }
}
