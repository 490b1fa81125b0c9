/*
 * Runs a menu-driven game screen that keeps its menus as GameNode objects in a table keyed by
 * depth and treats curMenu as the id of the one on show. g() builds the table, spinner, frame
 * timer and background, and asks for menu -1; ready is set last, so ticks, drawing and touches
 * wait for it. The gated tick passes a capped delta to the current menu and ages the notices.
 * Drawing paints the menu, spinner and notices. A touch is routed to the current menu, and any
 * different id returned by its hitTest goes to switchMenu.
 */
package com.mirorix.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pellatra.defend.GameNode;
import com.app.ui.store.CacheSwitch;
import com.a.a.task.TaskThread;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.DialogHelper;
import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.mirorix.cache.Item;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.util.ActionThread;
import com.mirorix.game.util.LoadingAnimation;
import com.mirorix.game.util.StatusTimer;

import java.util.Hashtable;
import java.util.List;

import org.loon.framework.android.game.b.b.d.h;
import org.loon.framework.android.game.b.b.f;

public class BaseMenu extends org.loon.framework.android.game.b.b.o implements DialogInterface.OnClickListener {
	/**
	 * Keyed by each node's depth. getMenu fills it on demand through loadMenu.
	 */
	protected Hashtable menus;
	/**
	 * Caches the node getMenu last returned, so repeated lookups for the same id skip the table.
	 */
	protected GameNode currentMenu;
	protected org.loon.framework.android.game.b.b.d.o background;
	/**
	 * Stays -2 until a switch completes, which is what isIdle tests. Id 2 means exit: getMenu
	 * returns null for it and switchMenu calls exitMenu.
	 */
	protected int curMenu = -2;
	protected int previousMenu = -1;
	protected LoadingAnimation loadingSpinner;
	/**
	 * Each notice's size counts down once per gated tick and is removed at zero. Drawing uses the
	 * same count to lift the text.
	 */
	protected List<Item> notices;
	int touchResult = 0;
	/**
	 * Gates the update tick. It is created in g() with 80.
	 */
	protected org.loon.framework.android.game.b.g.a frameTimer;
	protected boolean filterEnabled = true;
	protected int lastTouchX;
	protected int lastTouchY;
	protected f font = f.a(25);// 游戏使用字体
	protected boolean destroyed = false;
	private boolean ready = false;
	private boolean busy = false;
	protected boolean running = true;

	public void setFilter(boolean filterEnabled) {
		this.filterEnabled = filterEnabled;
	}

	public boolean isIdle() {
		return curMenu == -2;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void setLoading(boolean loading) {
		// GameContext.startGame brackets the ads' start with this before g() builds the spinner.
		if (loadingSpinner != null) {
			loadingSpinner.setLoading(loading);
		}
	}

	public void loadAssets() {
	}

	public void saveProgress() {
	}

	public void startLoadThread() {
		new ActionThread(this).start();
	}

	public void addNotice(String text) {
		notices.add(new Item(text));
	}

	@SuppressWarnings("unchecked")
	public void switchMenu(int menuID) {
		WidgetContainer.startVersion(menuID);
		if (menuID == curMenu) {
			return;
		}
		if (menuID == 2) {
			curMenu = menuID;
			exitMenu();
			return;
		}
		Logger.logDebug("switch menu=" + menuID);
		new ActionThread(this, menuID).start();
		GameContext.hideAds();
		if (menuID == 24) {
			GameContext.applyPauseState();
		}
	}

	/**
	 * The reload runs before previousMenu and curMenu change, so previousMenu records the menu
	 * being left.
	 */
	public void changeMenu(int menuID) {
		reloadMenu(menuID);
		this.previousMenu = curMenu;
		System.gc();
		curMenu = menuID;
	}

	public int getPreviousMenu() {
		return previousMenu;
	}

	/**
	 * getMenu may load the node on demand. For an unknown id it returns null, and the spinner is
	 * left untouched.
	 */
	public void reloadMenu(int menuId) {
		GameNode menu = getMenu(menuId);
		if (menu != null) {
			// The load state is 1 while loading and 2 after. The update loop ticks a paused menu only at
			// 2, so paused menus get no ticks mid-reload.
			loadingSpinner.setLoading(true);
			menu.setLoadState(1);
			menu.restart();
			menu.execute();
			menu.setLoadState(2);
			loadingSpinner.setLoading(false);
		}
	}

	public void setTouchPoint(int touchX, int touchY) {
		lastTouchX = touchX;
		lastTouchY = touchY;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void g() {
		loadAssets();
		try {
			WidgetContainer.clearImageCache();
		} catch (Exception e) {}
		this.menus = new Hashtable();
		this.loadingSpinner = new LoadingAnimation();
		this.loadingSpinner.addItem(new StatusTimer(this));
		this.frameTimer = new org.loon.framework.android.game.b.g.a(80L);
		TaskThread.getInstance().addTask(loadingSpinner);
		loadBackground();
		switchMenu(-1);
		this.ready = true;
	}

	public void loadBackground() {
		this.background = GameUtils.loadTexture("ui/backgroud.jpg");
		c(background);
	}

	@SuppressWarnings("unchecked")
	public void registerMenu(GameNode node) {
		menus.put(node.depth, node);
	}

	public void onMenuChange(boolean isF0) {
	}

	public void onStart() {
	}

	public void onLeave() {
	}

	@Override
	public void a(org.loon.framework.android.game.b.g.b timer) {
		if (destroyed || !running) {
			return;
		}
		if (ready && frameTimer.a(timer)) {
			GameNode menu = getMenu(curMenu);
			long maxDeltaTime = frameTimer.e();
			long fDeltaTime = timer.a();
			fDeltaTime = maxDeltaTime <= fDeltaTime ? maxDeltaTime : fDeltaTime;
			if (menu != null) {
				if (menu.isPaused()) {
					if (menu.getLoadState() == 2) {
						menu.onTick(fDeltaTime);
					}
				} else {
					menu.onTick(fDeltaTime);
				}
			}
			for (int i = 0; i < notices.size(); i++) {
				Item notice = notices.get(i);
				if (notice.size > 0) {
					notice.size--;
				}
				// After a removal, i-- keeps the next notice from being skipped. A notice that
				// starts at size 0 is dropped on the first tick.
				if (notice.size == 0) {
					notices.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public void a(org.loon.framework.android.game.b.b.d.i g) {
		if (destroyed || !running) {
			return;
		}
		if (ready) {
			g.d(filterEnabled);
			try {
				GameNode node = getMenu(curMenu);
				if (node != null) {
					if (node.isReady()) {
						node.draw(g);
					}
					loadingSpinner.draw(g);
				} else {
					loadingSpinner.draw(g);
				}
			} catch (Exception ex) {
				Logger.logWarn("draw error " + ex.toString());
				ex.printStackTrace();
			}
			if (notices.size() > 0) {
				int width = GameConfig.DEFAULT_WIDTH;
				float baseY = GameConfig.DEFAULT_HEIGHT * 0.8f;
				g.Y();
				g.a(font);
				g.e(h.b);
				int len = 0;
				float offset = 0;
				float maxOff = font.r() * 3;
				for (int i = 0; i < notices.size(); i++) {
					Item item = notices.get(i);
					len = font.b(item.text);
					// With r the value of font.r(), a notice at size 40 sits r+2 above baseY. At
					// size 20 it has risen by a further (40-20)*3r/40 = 1.5r. Notices of equal
					// size overlap.
					offset = font.r() + 2 + (40 - item.size) * maxOff / 40;
					// Centres the text: a width of 320 and a text of 100 give x = 110.
					int x = (width - len) / 2;
					g.a(item.text, x, baseY - offset);
				}
				g.Z();
			}
		}
	}

	/**
	 * From -1 the menu exits. From 23 or 24 it goes to 10, and from any other menu it goes to -1.
	 */
	public void handleBack() {
		Logger.logDebug("curmenu=" + curMenu);
		if (curMenu == -1) {
			exitMenu();
		} else if (curMenu == 23) {
			switchMenu(10);
		} else if (curMenu == 24) {
			switchMenu(10);
		} else {
			switchMenu(-1);
		}
	}

	public void onPreload() {

	}

	public void loadMenu(int menuID) {
	}

	/**
	 * An id missing from the table gives loadMenu a chance to add it. loadMenu is empty in this
	 * class, so an unregistered id yields null and also leaves currentMenu null.
	 */
	public GameNode getMenu(int menuId) {
		if (menuId == 2) {
			return null;
		}
		if (currentMenu != null && currentMenu.depth == menuId) {
			return currentMenu;
		}
		if (!menus.containsKey(menuId)) {
			loadMenu(menuId);
		}
		currentMenu = (GameNode) menus.get(menuId);
		return currentMenu;
	}

	@Override
	public void a(org.loon.framework.android.game.b.c.i e) {
		if (destroyed) {
			return;
		}
		if (ready) {
			handleTouch(e);
			GameNode gameMenu = getMenu(curMenu);
			if (gameMenu != null) {
				gameMenu.onTouchDown(e);
			}
			setTouchPoint(e.d(), e.e());
		}
	}

	public void handleTouch(org.loon.framework.android.game.b.c.i e) {
		if (ready) {
			int x = e.d();
			int y = e.e();
			try {
				GameNode gameMenu = getMenu(curMenu);
				if (gameMenu != null) {
					// hitTest answers with a menu id. Returning the current id keeps the menu.
					touchResult = gameMenu.hitTest(x, y);
					if (curMenu != touchResult) {
						switchMenu(touchResult);
					}
				}
			} catch (Exception ex) {
				Logger.logDebug("touch " + ex.toString());
			}
		}
	}

	public void releaseMemory() {
		WidgetContainer.clearImageCache();
		System.gc();
	}

	/**
	 * Setting destroyed makes later ticks, draws and touches return early. c() resets every menu
	 * before the table is cleared.
	 */
	public void exitMenu() {
		h(true);
		this.destroyed = true;
		TaskThread.getInstance().destroy();// 关闭线程
		c();
		this.menus.clear();
		releaseMemory();
	}

	public Activity getActivity() {
		return org.loon.framework.android.game.b.f.F();
	}

	@Override
	public void c(org.loon.framework.android.game.b.c.i e) {
		if (destroyed) {
			return;
		}
		if (ready) {
			GameNode node = getMenu(this.curMenu);
			if (node != null) {
				node.onTouchMove(e);
			}
			// 当前触点
			int x = e.d();
			int y = e.e();
			dragMenu(x, y, node);
			setTouchPoint(x, y);
		}
	}

	/**
	 * Moves of one pixel or less are ignored. From (100,200) to (100,210), dragY is 10, so the
	 * node scrolls by (0,-10) and gets layout(100,200,0,-10).
	 */
	public void dragMenu(int x, int y, GameNode node) {
		try {
			if (node != null && node.isDraggable()) {
				int dragX = x - lastTouchX;
				int dragY = y - lastTouchY;
				if (Math.abs(dragX) > 1 || Math.abs(dragY) > 1) {
					node.scrollBy(-dragX, -dragY);
					node.layout(lastTouchX, lastTouchY, -dragX, -dragY);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logDebug("move " + e.toString());
		}
	}

	@Override
	public void d(org.loon.framework.android.game.b.c.i e) {
		GameNode node = getMenu(this.curMenu);
		if (node != null) {
			node.onTouchUp(e);
			// 当前触点位置
			dragMenu(e.d(), e.e(), node);
		}
	}

	@Override
	public void a(org.loon.framework.android.game.b.c.f key) {
		if (key.b() == KeyEvent.KEYCODE_BACK) {
			switch (curMenu) {
			case -1:
				Logger.logDebug("exit!");
				System.exit(0);
				break;
			case 10:
				curMenu = -1;
				break;
			}
		} else {
			super.a(key);
		}
	}

	@Override
	public void n() {
		GameNode node = getMenu(this.curMenu);
		if (node != null) {
			node.onShow();
		}
		Logger.logDebug("onResume");
		h(false);
		this.running = false;
		startLoadThread();
	}

	@Override
	public void l() {
		Logger.logDebug("onPause " + running);
		saveProgress();
		GameNode node = getMenu(this.curMenu);
		if (node != null) {
			node.onResume();
		}
		// Resources are released only while running; otherwise the flag is set again
		if (running) {
			h(true);
			org.loon.framework.android.game.b.b.d.n.j();
			CacheSwitch.disable();
			WidgetContainer.clearImageCache();
			org.loon.framework.android.game.b.b.d.k.a();
			System.gc();
			loadBackground();
			this.running = false;
		} else {
			this.running = true;
		}
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialogInterface.dismiss();
			exitMenu();
		}
	}

	@Override
	public void c() {
		SoundManager.getInstance().c();
		recycleMenus(true);
	}

	/**
	 * Drops every table entry except curMenu's.
	 */
	public void clearUnused() {
		int[] keys = GameUtils.hashKeysToInts(menus);
		GameNode node;
		int count = keys.length;
		for (int i = 0; i < count; i++) {
			if (curMenu == keys[i]) {
			} else {
				node = (GameNode) menus.get(keys[i]);
				menus.remove(keys[i]);
			}
		}
	}

	/**
	 * With forced false, only menus that are not current and that are both active and visible are
	 * reset.
	 */
	public void recycleMenus(boolean forced) {
		int[] keys = GameUtils.hashKeysToInts(menus);
		GameNode node;
		for (int i = 0; keys != null && i < keys.length; i++) {
			node = (GameNode) menus.get(keys[i]);
			if (node != null) {
				if (forced) {
					node.reset();
				} else {
					if (curMenu != node.depth && node.isActive() && node.isVisible()) {
						node.reset();
					}
				}
			}
		}
	}

	@Override
	public void b(org.loon.framework.android.game.b.c.f key) {
		int keyCode = key.b();
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			DialogHelper.showDialogWithCancel(Messages.getConfirmText(), Messages.getExitGameMessage(), this);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		} else {
			super.b(key);
		}
	}

	@Override
	public org.loon.framework.android.game.b.c.j t() {
		return org.loon.framework.android.game.b.c.j.i();
	}

}
