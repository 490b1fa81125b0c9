/*
 * Static logging helpers that write to android.util.Log under one fixed tag. A static prefix set
 * by setPrefix is shared by all callers and prepended by formatMessage and by the one-argument
 * logDebug. The logRect and logMemory forms also pick up the prefix, but the one-argument logWarn
 * writes the message without it.
 */
package com.app.cache;

import android.util.Log;

import org.loon.framework.android.game.b.a.l;

public class Logger {
	
	private static final String TAG = "LOG_TAG";
	/**
	 * Starts empty, so until setPrefix runs, messages carry only the tag and text.
	 */
	private static String prefix = "";
	
	
	public static void setPrefix(String prefix)
	{
		Logger.prefix = prefix;
	}
	
	/**
	 * Example: with prefix "A ", tag "Net" and message "ok", the result is "A Net:ok".
	 */
	public static String formatMessage(String tag,String message)
	{
		return prefix + tag + ":"+message;
	}
	public static void logDebug(String tag,String message)
	{
		Log.d(TAG,formatMessage(tag,message));
	}
	
	public static void logDebug(String message)
	{
		Log.d(TAG,prefix + message);
	}
	
	public static void logRect(l toLog)
	{
		logRect("" , toLog);
	}
	public static void logRect(String msg,l toLog)
	{
		logDebug(msg + " Rect x="+toLog.f_3+",y="+toLog.g_3+",width="+toLog.a+",height="+toLog.b);
	}
	
	public static void logWarn(String tag,String message)
	{
		Log.w(TAG,formatMessage(tag,message));
	}
	
	public static void logWarn(String message)
	{
		Log.w(TAG,message);
	}
	public static void logError(String tag,String message)
	{
		Log.e(TAG,formatMessage(tag,message));
	}
	public static void logError2(String tag,String message)
	{
		Log.e(TAG,formatMessage(tag,message));
	}
	public static void logMemory(String message)
	{
		 Runtime info = Runtime.getRuntime();
	      long freeSize = 0L;
	      long totalSize = 0L;
	      long usedSize = 0L;
	      totalSize = info.totalMemory();
	      freeSize = info.freeMemory();
	      usedSize = totalSize - freeSize;
	      // Multiplying by 100 before shifting right by 20 keeps two decimals of megabytes:
	      // 157286400 bytes gives 15000, then divided by 100.0 gives 150.0 MB; used memory is
	      // total minus free.
	      String memInfo = "" + (usedSize * 100L >> 20) / 100.0f + " of " + (totalSize * 100L >> 20) / 100.0f + " MB";
	      logDebug ( message + " memory " + memInfo);
	}
}
