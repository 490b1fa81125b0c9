/*
 * Level-select screen. The main panel holds a page of 16 level cells (2 columns by 8 rows), page
 * arrows, a return button, the coin count and the page number. A second overlay panel starts
 * input-locked. onRestart builds every widget and then jumps to the page of the player's highest
 * level. refreshButtons re-reads each cell's unlock flag from the Player after a page change or a
 * purchase. hitTest routes touches: a locked level leads to a coin purchase through
 * BuyClickListener, and an unlocked one opens the overlay.
 */
package com.mirorix.menu;

import com.app.cache.DialogHelper;
import com.app.cache.GameUtils;
import com.app.cache.WaveEffect;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.pellatra.defend.GameNode;
import com.mirorix.cache.Player;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.UiResources;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;

import java.util.List;

public class MapScreen extends GameNode {
    private String[] FILE_NAMES;
    private String UI_PREFIX;
    /**
     * Absolute level index of the last level cell tapped; BuyClickListener reads it to know which
     * level to unlock.
     */
    int selectedIndex;
    int frameCount;
    private int levelPage;
    /**
     * getLevelsPerPage multiplies these: 2 × 8 = 16 levels per page.
     */
    private final int GRID_COLUMNS;
    private final int GRID_ROWS;
    /**
     * Coins charged to unlock one level; both hitTest and BuyClickListener compare the player's
     * coins against it.
     */
    int unlockCost;
    private WidgetContainer mainPanel;
    private WidgetContainer overlayPanel;

    public MapScreen() {
        UI_PREFIX = "ui/map/";
        frameCount = 0;
        levelPage = 0;
        GRID_COLUMNS = 2;
        GRID_ROWS = 8;
        unlockCost = 5;
        depth = 5;
        mainPanel = new WidgetContainer(320, 480);
        overlayPanel = new WidgetContainer(320, 480);
    }

    @Override
    public void draw(org.loon.framework.android.game.b.b.d.i canvas) {
        if (isReady()) {
            mainPanel.paint(canvas);
            overlayPanel.paint(canvas);
        }
    }

    @Override
    public void onRestart() {
        mainPanel.clearAll();
        levelPage = 0;
        float panelWidth = mainPanel.getWidth();
        float panelHeight = mainPanel.getHeight();
        Player config = GameContext.getPlayer();
        UiResources.getRowIndex(config);
        Widget border = new Widget(0.0F, 0.0F, panelWidth, panelHeight, UI_PREFIX + "border");
        mainPanel.addComponent(border);
        // hitTest tells the two "map" arrows apart by gridX: 0 pages back and any other value
        // pages forward.
        Widget prevBtn = new Widget(-20.0F, 170.0F, 80.0F, 100.0F, UI_PREFIX + "mbtn", null);
        prevBtn.setTag("map");
        prevBtn.setColumn(0);
        prevBtn.setVisible(false);
        prevBtn.setFocusable(true);
        mainPanel.addComponent(prevBtn);
        // With a 320-wide panel, x = 320 − 80 + 20 = 260, so this arrow overhangs the right edge
        // by 20 just as prevBtn overhangs the left.
        Widget nextBtn = new Widget(panelWidth - prevBtn.width + 20.0F, prevBtn.y, prevBtn.width, prevBtn.height, UI_PREFIX + "mbtn1", null);
        nextBtn.setTag("map");
        nextBtn.setColumn(1);
        nextBtn.setVisible(false);
        nextBtn.setFocusable(true);
        mainPanel.addComponent(nextBtn);
        Widget returnBtn = new Widget(10.0F, 10.0F, 60.0F, 30.0F, "ui/map/return", null);
        returnBtn.setFocusable(true);
        returnBtn.setVisible(false);
        returnBtn.setTag("return");
        mainPanel.addComponent(returnBtn);
        Widget goldIcon = new Widget(210.0F, 15.0F, 28.0F, 28.0F, "ui/map/gold");
        goldIcon.setSlotModeFlag(0, 1, true);
        goldIcon.setFocusable(true);
        mainPanel.addComponent(goldIcon);
        Widget goldText = new Widget(goldIcon.getRight(), goldIcon.y + goldIcon.height * 0.25F, goldIcon.height * 0.55F, goldIcon.height * 0.65F, "ui/allnum", 311);
        goldText.setCaptionScaled(new StringBuilder().append(config.coins).toString(), 0.8F);
        goldText.setFocusable(true);
        goldText.setTag("money");
        mainPanel.addComponent(goldText);
        float gridWidth = (panelWidth - 224 - 10) / 2.0F;
        // For a 320 by 480 panel, cellWidth = (320 − 80 − 240) / 3 = 0 and cellHeight = 30 / 9 ≈
        // 3.33, so the columns sit at x 40 and 160 and the rows step about 43.3 apart from y ≈
        // 83.3.
        float cellWidth = (panelWidth - 80 - 240) / 3.0F;
        float cellHeight = (panelHeight - 80 - 50 - 320) / 9.0F;
        for (int col = 0; col < 2; col++) {
            for (int row = 0; row < 8; row++) {
                // Numbering runs across, then down: row 0 holds cells 0 and 1, row 1 holds cells 2
                // and 3, and so on up to cell 15.
                int cellIndex = row * 2 + col;
                // Timers are staggered by cell: each later cell gets 4 less, so cell 15 gets 60
                // less than cell 0.
                int timer = WaveEffect.horizontalPeriod * 2 - cellIndex * 4;
                float cellX = 40.0F + (cellWidth + 120.0F) * col + cellWidth;
                float cellY = 80.0F + (cellHeight + 40.0F) * row + cellHeight;
                Widget focusBtn = new Widget(cellX + 20.0F, cellY + 5.0F, 100.0F, 30, "ui/web/fourbtn", null);
                focusBtn.setTag("button1");
                focusBtn.setVisible(false);
                focusBtn.setColumn(cellIndex);
                focusBtn.setFocusable(false);
                focusBtn.timer = timer;
                mainPanel.addComponent(focusBtn);
                Widget mainBtn = new Widget(cellX, cellY, 40, 40, UI_PREFIX + "tbtn", null);
                mainBtn.setTag("button2");
                mainBtn.setVisible(false);
                mainBtn.setColumn(cellIndex);
                mainBtn.setFocusable(false);
                mainBtn.timer = timer;
                mainPanel.addComponent(mainBtn);
                Widget inputText = new Widget(20 + cellX - 6.0F, cellY + 12.0F, 10.0F, 12.0F, "ui/num1", 300);
                inputText.setTag("input");
                inputText.setColumn(cellIndex);
                // The caption is the position on the page (1 to 16), set once here; later page
                // changes do not rewrite it.
                inputText.setCaptionScaled(new StringBuilder().append(cellIndex + 1).toString(), 1.0F);
                inputText.setPriority(1);
                inputText.setFocusable(false);
                inputText.timer = timer;
                mainPanel.addComponent(inputText);
                Widget lockIcon = new Widget(mainBtn.x, mainBtn.y, 40, 40, "ui/web/lock");
                lockIcon.setTag("lock");
                lockIcon.setColumn(cellIndex);
                lockIcon.setFocusable(false);
                lockIcon.timer = mainBtn.timer;
                lockIcon.timer = timer;
                mainPanel.addComponent(lockIcon);
            }
        }
        Widget pageBoard = new Widget(142.0F, 10.0F, 50.0F, 45.0F, UI_PREFIX + "board");
        mainPanel.addComponent(pageBoard);
        Widget pageText = new Widget(pageBoard.x + 18.0F, 19.0F, 12.0F, 15.0F, "ui/num1", 300);
        pageText.setCaptionScaled(new StringBuilder().append(levelPage + 1).toString(), 0.8F);
        pageText.setPriority(1);
        pageText.setTag("level");
        pageText.setFocusable(true);
        mainPanel.addComponent(pageText);
        Widget homeWidget = new Widget(94.0F, 425.0F, 130.0F, 30.0F, null, ServiceLocator.getWebNameImage());
        homeWidget.setSlotModeFlag(1, 2, false);
        homeWidget.setTag("home");
        mainPanel.addComponent(homeWidget);
        // levelPage is assigned here, after the page caption was built from 0, so the caption is
        // set again to match.
        levelPage = getHighestLevelPage();
        mainPanel.setCaption("level", new StringBuilder().append(levelPage + 1).toString());
        GameMode.setPhaseZero(config);
        GameMode.loadProgress(config);
        Widget overlayFrame = new Widget(GameUtils.halfDifference(panelWidth, 290.0F), 100.0F, 290.0F, 290.0F, "ui/web/tpanel");
        overlayFrame.setTag("panel");
        overlayPanel.addComponent(overlayFrame);
        Widget closeButton = new Widget(GameUtils.halfDifference(panelWidth, 120.0F), 335.0F, 120.0F, 40.0F, "ui/map/btn", Messages.getMenuTextPath());
        closeButton.setTag("tag");
        closeButton.setVisible(false);
        closeButton.setSlotModeFlag(5, 8, false);
        overlayPanel.addComponent(closeButton);
        // While locked, hitTest ignores the overlay; tapping an unlocked level unlocks it, and the
        // "tag" button locks it again.
        overlayPanel.setInputLocked(true);
        refreshButtons();
    }

    /**
     * Player maxLevel divided by 16: maxLevel 20 gives page 1, shown as "2".
     */
    public int getHighestLevelPage() {
        int levelCount = GameContext.getPlayer().maxLevel;
        getLevelCount();
        return levelCount / getLevelsPerPage();
    }

    public int getLevelCount() {
        return GameMode.getMaxLevel(GameContext.getPlayer());
    }

    /**
     * Number of pages minus one: 40 levels gives 2 + 1 − 1 = 2 and 32 gives 1; with 0 levels the
     * result is −1, so forward paging never happens.
     */
    public int getMaxPage() {
        int levelCount = getLevelCount();
        return levelCount / getLevelsPerPage() + (levelCount % getLevelsPerPage() == 0 ? 0 : 1) - 1;
    }

    public int getLevelsPerPage() {
        return GRID_COLUMNS * GRID_ROWS;
    }

    public boolean isLevelLocked(int level) {
        // Any stored value other than exactly 1 counts as locked.
        return GameContext.getPlayer().getIntValue(levelKey(level)) != 1;
    }

    public int getLevelIndex(int column) {
        // Page 2, cell 5 gives 2 × 16 + 5 = 37.
        return levelPage * getLevelsPerPage() + column;
    }

    public String levelKey(int level) {
        return "key_txt_" + level;
    }

    /**
     * There is one "button1" per cell, so each cell's lock icon and number get opposite blocked
     * flags according to that cell's lock state before the coin caption is refreshed.
     */
    public void refreshButtons() {
        Player config = GameContext.getPlayer();
        List buttons = mainPanel.getComponentsByName("button1");
        for (int i = 0; buttons != null && i < buttons.size(); i++) {
            Widget button = (Widget)buttons.get(i);
            int column = button.gridX;
            boolean locked = isLevelLocked(getLevelIndex(column));
            mainPanel.setBlockedByType("lock", column, !locked);
            mainPanel.setBlockedByType("input", column, locked);
        }
        mainPanel.setCaption("money", new StringBuilder().append(config.coins).toString());
    }

    @Override
    public void update() {
        mainPanel.loadAllResources();
    }

    @Override
    public int hitTest(int x, int y) {
        int result = depth;
        // When the overlay is unlocked its result replaces the main panel's, even when it is null,
        // so main panel widgets cannot be hit while the overlay is open.
        Widget hit = mainPanel.findComponentAt(x, y);
        Player config = GameContext.getPlayer();
        if (!overlayPanel.getInputLocked()) {
            hit = overlayPanel.findComponentAt(x, y);
        }
        if (hit != null) {
            String type = hit.getType();
            if (type.equals("button1") || type.equals("button2")) {
                SoundManager.getInstance().startSound("start.ogg");
                int column = hit.gridX;
                selectedIndex = getLevelIndex(column);
                // A locked level either shows a not-enough-coins message or opens a confirm
                // dialog; BuyClickListener checks the coins again before charging them.
                if (isLevelLocked(selectedIndex)) {
                    if (config.coins < unlockCost) {
                        DialogHelper.showMessage(Messages.getHintText(), Messages.getInsufficientCoinsUnlockText());
                    } else {
                        DialogHelper.showDialogWithCancel(Messages.getConfirmText(), Messages.getUnlockCostText(unlockCost),
                            new BuyClickListener(this));
                    }
                } else {
                    overlayPanel.setInputLocked(false);
                }
            } else if (type.equals("map")) {
                SoundManager.getInstance().startSound("start.ogg");
                if (hit.gridX == 0) {
                    // Paging stops at 0 going back and at getMaxPage going forward.
                    if (levelPage > 0) {
                        levelPage = levelPage - 1;
                    }
                } else if (levelPage < getMaxPage()) {
                    levelPage = levelPage + 1;
                }
                mainPanel.setCaption("level", new StringBuilder().append(levelPage + 1).toString());
                refreshButtons();
            } else if (type.equals("return")) {
                SoundManager.getInstance().playOnce("start.ogg");
                // Returns −1 instead of depth for the return button.
                result = -1;
            } else if (type.equals("item")) {
                SoundManager.getInstance().playOnce("start.ogg");
            } else if (type.equalsIgnoreCase("tag")) {
                SoundManager.getInstance().playOnce("start.ogg");
                overlayPanel.setInputLocked(true);
            }
        }
        return result;
    }

    @Override
    public void onTick(long tick) {
        mainPanel.update(tick);
        overlayPanel.update(tick);
        frameCount = frameCount + 1;
    }

    @Override
    public void onReset() {
        mainPanel.clearAll();
        overlayPanel.clearAll();
    }
}
