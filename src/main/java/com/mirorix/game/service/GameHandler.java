package com.mirorix.game.service;

import com.app.ui.cache.WidgetContainer;

/**
 * The ad and platform hooks that GameContext forwards to. AdManager is the handler that
 * SplashActivity sets.
 */
public abstract class GameHandler {

	public abstract boolean isAdEnabled();

	public abstract void onGameStart();

	public abstract void loadSettings();

	public abstract void onMoreGames();

	public abstract void onFreeCoins();

	public abstract void onMenuShow();

	public abstract void onRoundEnd();

	public abstract void onExit();

	public abstract void showAds();

	public abstract void hideAds();

	public abstract void addMenuWidgets (WidgetContainer container);

	public abstract boolean handlesBack();
}
