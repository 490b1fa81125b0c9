package com.mirorix.game.service;

/**
 * The platform answers that ServiceLocator forwards to. com.mirorix.ads.GameConfig is the service
 * that SplashActivity sets.
 */
public abstract class PlatformInfo {

	public abstract boolean hasMoreGames();

	public abstract String getMenuItemImage();

	public abstract int getMenuItemMode();

	public abstract String getWebNameImage();

	public abstract String getMenuNameImage();

	public abstract boolean hasAbout();

	public abstract String getAppKey();
}
