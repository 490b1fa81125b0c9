/*
 * Builds and runs the level-map menu, depth -1, on a 320x480 widget stage. onRestart fills the
 * stage with stage buttons, option items, a hard-mode toggle, the title, a coin counter and an
 * optional shop button. hitTest maps the tapped widget's tag to an action and returns a menu id.
 * BaseMenu.handleTouch passes that id to switchMenu when it differs from depth. Drags that start
 * on the first stage button reposition the stage buttons through layout and alignButtons. onTick
 * keeps the coin caption current.
 */
package com.mirorix.menu;

import com.pellatra.defend.GameNode;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.ui.cache.render.ScrollState;
import com.app.cache.DialogHelper;
import com.app.cache.GameUtils;
import com.mirorix.cache.Player;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelText;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.SoundController;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;

public class MapMenuScreen extends GameNode {
	private WidgetContainer stage;// 控件显示节点
	private GameScreen game;
	private ScrollState buttonScroll;
	private final String imagePrefix = "ui/menu/";// 图片目录前缀
	/**
	 * Eight stage buttons are built. Indices from stageCount upward, here 6 and 7, are locked.
	 */
	private final int stageCount = 6;
	private final float scaleFactor = 0.4f;
	/**
	 * Multiplies each button's distance from the reference line into its timer value.
	 */
	private final int buttonSpacing = 12;
	/**
	 * A 40x40 square in the bottom-right corner. Tapping it flips draggable.
	 */
	private org.loon.framework.android.game.b.a.l dragToggleArea;
	/**
	 * Bounds of stage button 0, used as the reference for alignment and drag checks.
	 */
	private org.loon.framework.android.game.b.a.l firstButton;

	private boolean dragEnabled = false;
	private int frameDelay = 20;

	public MapMenuScreen(GameScreen screen) {
		this.stage = new WidgetContainer(320, 480);
		// Starts paused, so the menu loop ticks this screen only after a reload has set its
		// load state to 2.
		this.paused = true;
		this.depth = -1;
		this.draggable = true;
		this.game = screen;
	}

	@Override
	public void draw(org.loon.framework.android.game.b.b.d.i g) {
		if (isReady()) {
			stage.paint(g);
		}
	}

	@Override
	public void onRestart() {
		stage.clearAll();
		int width = stage.getWidth();
		int height = stage.getHeight();
		dragToggleArea = new org.loon.framework.android.game.b.a.l(baseWidth - 40, baseHeight - 40, 40, 40);
		float sideMargin = GameUtils.halfDifference((float) width, (float) 140);
		float verticalSpacing = (width - 60 - (stageCount + 2) * 140) / (stageCount + 3);
		float startY = 25;
		// The scroll state is made once and then kept across rebuilds. It is only created while
		// draggable.
		if (buttonScroll == null && draggable) {
			org.loon.framework.android.game.b.a.l scrollArea = new org.loon.framework.android.game.b.a.l(0, 240, width, 200);
			buttonScroll = new ScrollState(scrollArea, 0, 225);
		}

		for (int i = 0; i < stageCount + 2; i++) {
			float posX = sideMargin;
			// Each button sits 45 below the last: i = 7 gives y = 560, past the stage's 480
			// height.
			float posY = 245 + (45) * i;
			boolean locked = (i >= stageCount);
			Widget button = new Widget(posX, posY, 140, 45, "ui/map/btn" + (locked ? "0" : ""), Messages.getMenuTextPath());
			button.setTag("button");
			button.setSlotModeFlag(i, stageCount + 2, false);
			button.setVisible(false);
			button.setColumn(i);
			button.setAnchor(buttonScroll);
			button.setFrozen(true);
			stage.addComponent(button);
			if (i == 0 && draggable) {
				firstButton = button.getOwnerBounds();
			}

			// A locked button gets the btn0 image and a lock panel 10 pixels to its left. The
			// panel's column is i + 20, which keeps it at or above stageCount.
			if (locked) {
				Widget lockPanel = new Widget(posX - 10f, posY, 140, 45, "ui/map/lockpanel");
				lockPanel.setTag("button");
				lockPanel.setColumn(i + 20);
				lockPanel.setAnchor(buttonScroll);
				lockPanel.setFrozen(true);
				stage.addComponent(lockPanel);
			}
		}
		int itemCount = 0;
		// Items start at ServiceLocator.getMenuItemMode() and skip index 1. itemCount, not index,
		// sets the position, so a skipped index leaves no gap: each item sits 45 below the one
		// before (40 size + 5).
		for (int index = ServiceLocator.getMenuItemMode(); index < 5; index++) {
			if (index == 1) {
				continue;
			}
			int btnSize = 40;
			Widget operationButton = new Widget(20f, 240f + (btnSize + 5f) * itemCount, btnSize, btnSize,
					imagePrefix + "mitem" + index, null);
			operationButton.setColumn(index);
			operationButton.setTag("ope");
			operationButton.setFocusable(true);
			// Only items 2 and 3 are interactive, and they show effectsOn and vibrateOn. The other
			// items are added hidden.
			if (index == 2) {
				operationButton.setInteractive(true);
				operationButton.setPending(game.getPlayer().effectsOn);
			} else if (index == 3) {
				operationButton.setInteractive(true);
				operationButton.setPending(game.getPlayer().vibrateOn);
			} else {
				operationButton.setVisible(false);
			}
			stage.addComponent(operationButton);
			itemCount++;
		}

		// Tagged "dec". refreshToggleState keeps its pending state equal to hard mode.
		Widget hardModeButton = new Widget(260f, 15f, 45f, 45f, null, "ui/lang");
		hardModeButton.setTag("dec");
		hardModeButton.setInteractive(true);
		hardModeButton.setPending(GameMode.isHardMode(GameContext.getPlayer()));
		stage.addComponent(hardModeButton);

		Widget title = new Widget(GameUtils.halfDifference(width, 250f), 25f, 250f, 250f, null, null, 700);
		title.setName(imagePrefix + "light");
		stage.addComponent(title);
		
// 标题图片 文字
		Widget textTitle = new Widget(0f, 0f, width, 250f, ServiceLocator.getMenuNameImage() + Messages.getLanguageSuffix());
		stage.addComponent(textTitle);
		
//标题金币
		Widget coinIcon = new Widget(20f, 10f, 30f, 30f, "ui/map/gold");
		coinIcon.setSlotModeFlag(0, 1, true);
		coinIcon.setFocusable(true);
		stage.addComponent(coinIcon);

		// Placed right of the coin icon and tagged "money" so that onTick can update its caption.
		Widget coinText = new Widget(coinIcon.getRight(), coinIcon.y+coinIcon.height*0.25f, coinIcon.height*0.55f, coinIcon.height*0.65f, "ui/allnum", 311);
		coinText.setCaptionScaled(game.getPlayer().coins+"",0.9f);
		coinText.setFocusable(true);
		coinText.setTag("money");
		stage.addComponent(coinText);
		

		// Only added when more games are available, and then added hidden.
		if (ServiceLocator.hasMoreGames()) {
			Widget shopButton = new Widget(width - 60, height - 60, 45f, 45f, ServiceLocator.getMenuItemImage(), null);
			shopButton.setTag("shop");
			shopButton.setVisible(false);
			stage.addComponent(shopButton);

		}
		GameContext.addMenuWidgets(stage);
		// A zero drag sets each button's timer without scrolling it.
		alignButtons(0, 0);
		refreshToggleState();
	}

	@Override
	public void layout(int downX, int downY, int horizontalDragVector, int verticalDragVector) {
		// 判断当前拖动是否与主界面控件重合
		if (firstButton != null && firstButton.a((float) downX, (float) downY)) {
			alignButtons(horizontalDragVector, verticalDragVector);
		}
	}

	/**
	 * baseY is the first button's top plus 0.4 of its height. For a height of 45 that adds 18. A
	 * button 45 below that line gets offset 45 and timer -540.
	 */
	private void alignButtons(int horizontalDragVector, int verticalDragVector) {
		int baseY = firstButton.h() + (int) (firstButton.b * scaleFactor);
		for (Widget control : stage.getComponentsByName("button")) {
			org.loon.framework.android.game.b.a.l bounds = control.getBounds();
			int top = bounds.h();
			int offset = Math.abs(top + (int) (bounds.b * scaleFactor) - baseY);
			control.timer = -offset * buttonSpacing;
			// The drag is scaled by scaleFactor / 2 = 0.2, e.g. a 10 pixel drag scrolls by 2.
			control.scroll(horizontalDragVector * scaleFactor / 2, verticalDragVector * scaleFactor / 2);

		}
	}

	public void refreshToggleState() {
		boolean value = GameMode.isHardMode(game.getPlayer());
		stage.setPendingByTypeIf("dec", 0, value);
	}

	@Override
	public void update() {
		stage.loadAllResources();
		SoundController.restoreSound(game.getPlayer());
		SoundController.playBgm();
		GameContext.onMenuShow();
	}

	@Override
	public int hitTest(int x, int y) {
		if (dragToggleArea.a((float) x, (float) y)) {
			dragEnabled = !dragEnabled;
			setDraggable(dragEnabled);
		}
		Widget control = stage.findComponentAt(x, y);
		if (control == null) {
			return depth;
		}
		Player player = game.getPlayer();
		String type = control.getType();// 控件类型
		if (type.equals("button")) {//开始游戏
			int stageIndex = control.gridX;// 控件在网格中的位置
			SoundManager.getInstance().startSound("start.ogg");//点击开始游戏音效
			// A locked stage shows a notice and stays put. An open stage sets the mode state,
			// loads progress and returns 24. BaseMenu.switchMenu also applies the pause state for
			// id 24.
			if (stageIndex >= stageCount) {
				DialogHelper.showMessage(Messages.getHintText(), LevelText.getEnergyNotice(1));
				return depth;
			}
			GameMode.setState(player, stageIndex);
			GameMode.loadProgress(player);
			return 24;// 进入游戏
			
		} else if (type.equals("ope")) {//选项
			SoundManager.getInstance().startSound("start.ogg");
			int index = control.gridX;// 控件在网格中的位置
			// 继续游戏
			if (index == 0) {
				GameContext.showMoreGames();
			} else if (index == 1) {
				return 26;
				// 音乐
			} else if (index == 2) {
				SoundController.toggleMusic(player);
				control.setPending(player.effectsOn);
				// 效果
			} else if (index == 3) {
				SoundController.toggleEffects(player);
				control.setPending(player.vibrateOn);
				// 退出
			} else if (index == 4) {
				game.exitMenu();
			}
		} else if (type.equals("radio")) {
			player.vibrateOn = player.effectsOn;
			SoundController.toggleMusic(player);
			SoundController.toggleEffects(player);
			control.setPending(player.effectsOn);
		} else if (type.equals("dec")) {
			SoundManager.getInstance().startSound("start.ogg");
			GameMode.toggleHardMode(player);
			refreshToggleState();
			onRestart();
		} else if (type.equals("shop")) {
			ServiceLocator.isNetworkAvailable();
		}
		return depth;
	}


	@Override
	public void onTick(long timer) {
		stage.update(timer);
		stage.setCaption("money", game.getPlayer().coins+"");
	}

	@Override
	public void onReset() {
		stage.clearAll();
	}

}
