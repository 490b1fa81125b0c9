package com.mirorix.game.service;

public class ServiceLocator {

	/**
	 * setService must run before any getter, or the call hits a null service. SplashActivity sets
	 * it in onCreate.
	 */
	private static PlatformInfo service;
	public static int status = 0;
	
	public static void setService (PlatformInfo service) {
		ServiceLocator.service = service;
	}

	public static boolean isReady() {
		return service.isReady();
	}

	public static boolean isNetworkAvailable() {
		return service.isNetworkAvailable();
	}
	
	public static String getChannelId() {
		return service.getChannelId();
	}

	public static int getVersionCode() {
		return service.getVersionCode();
	}
	
	public static String getDeviceId() {
		return service.getDeviceId();
	}
	
	public static String getAppName() {
		return service.getAppName();
	}
	
	public static boolean isTrial() {
		return service.isTrial();
	}
	
	public static String getChannelName() {
		return service.getChannelName();
	}
}
