/*
 * Static lookup that forwards platform queries to the PlatformInfo set by setService, which must
 * be called first; isNetworkAvailable asks ConfigLoader instead.
 */
package com.mirorix.game.service;

import com.mirorix.menu.ConfigLoader;

public class ServiceLocator {

	private static PlatformInfo service;
	public static int initialDifficulty = 0;
	
	public static void setService (PlatformInfo service) {
		ServiceLocator.service = service;
	}

	public static boolean hasMoreGames() {
		return service.hasMoreGames();
	}

	public static boolean isNetworkAvailable() {
		return ConfigLoader.isNetworkAvailable();
	}
	
	public static String getMenuItemImage() {
		return service.getMenuItemImage();
	}

	public static int getMenuItemMode() {
		return service.getMenuItemMode();
	}
	
	public static String getWebNameImage() {
		return service.getWebNameImage();
	}
	
	public static String getMenuNameImage() {
		return service.getMenuNameImage();
	}
	
	public static boolean isTrial() {
		// Answers with the service's hasAbout result.
		return service.hasAbout();
	}
	
	public static String getChannelName() {
		// Returns the service's app key.
		return service.getAppKey();
	}
}
