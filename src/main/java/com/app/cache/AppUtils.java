/*
 * Static helpers that get the application context from the object returned by f_2.F(), open
 * private SharedPreferences files by name, and check whether the device model starts with "mi 3",
 * ignoring case.
 */
package com.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.loon.framework.android.game.b.f_2;

public class  AppUtils {

		public static int[][] grid;
		
		public static Context getAppContext() 
		{
			return f_2.F().getApplicationContext();
		}
		public static SharedPreferences getPrefs(String key) 
		{
			return getAppContext().getSharedPreferences(key, android.content.Context.MODE_PRIVATE);
		}
		
		public static boolean isXiaomiMi3()
		{
			return Build.MODEL.toLowerCase().startsWith("mi 3");
		}
}
