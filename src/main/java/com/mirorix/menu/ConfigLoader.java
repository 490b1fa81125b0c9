/*
 * Background thread that checks connectivity and, when a network is up, stores an hour count read
 * from an HTTP server's Date header in Main.level, sets Main.running and loads ad settings. Three
 * volatile static flags report progress to other threads. A home run clears all three first and
 * sets loggedIn when it is done; any other run sets initDone at its start and configReady at its
 * end.
 */
package com.mirorix.menu;

import android.net.ConnectivityManager;

import com.app.cache.Logger;
import com.mirorix.crazybomb.Main;
import com.mirorix.game.service.GameContext;

import java.net.HttpURLConnection;
import java.net.URL;

public class ConfigLoader extends Thread {
    public static volatile boolean loggedIn;
    public static volatile boolean initDone;
    public static volatile boolean configReady;
    public boolean isHomeRun;

    static {
        initDone = false;
        loggedIn = false;
        configReady = false;
    }

    public ConfigLoader(boolean isHome) {
        isHomeRun = isHome;
    }

    /**
     * Returns configReady only when loggedIn is true and initDone is false, that is, after a home
     * run and before any other run starts; in every other state, including before any run, it
     * returns true.
     */
    public static boolean isConfigReady() {
        if (!initDone && loggedIn) {
            return configReady;
        }
        return true;
    }

    public static boolean isConfigLoaded() {
        return configReady;
    }

    @Override
    public void run() {
        if (isHomeRun) {
            initDone = false;
            loggedIn = false;
            configReady = false;
        } else {
            initDone = true;
        }
        // Exceptions from the sleep or from initConfig are printed and swallowed, so the
        // completion flag below is set even on failure.
        try {
            sleep(50L);
            initConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isHomeRun) {
            loggedIn = true;
        } else {
            configReady = true;
        }
    }

    public void initConfig() {
        Logger.logDebug("initConfig ...");
        if (!isNetworkAvailable()) {
            Logger.logDebug("no connect available!");
        } else {
            Main.level = fetchNetworkTime();
            Main.running = true;
            GameContext.loadAdSettings();
            Logger.logDebug("hometime=" + Main.homeTime + ",logintime=" + Main.level + ",isconnect=" + Main.running + ",msisdn=" + Main.sessionId);
        }
    }

    /**
     * Reuses Main.level when Main.running is set and the value is non-zero; otherwise it makes a
     * fresh request that can block for up to the 2-second connect and 2-second read timeouts.
     */
    public static int getLoginTime() {
        int time = Main.level;
        if (Main.running && time != 0) {
            return time;
        }
        return fetchNetworkTime();
    }

    // Hours since the epoch, taken from the server's Date header; 0 on failure.
    public static int fetchNetworkTime() {
        try {
            // The address can be overridden with the game.timeUrl system property.
            URL url = new URL(System.getProperty("game.timeUrl", "http://www.bjtime.cn"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(2000);
            conn.setConnectTimeout(2000);
            conn.connect();
            long time = conn.getDate();
            conn.disconnect();
            Logger.logDebug("time=" + time);
            // getDate gives milliseconds since the epoch, or 0 when there is no Date header;
            // dividing by 3,600,000 turns 7,200,000 ms into 2 hours.
            return (int)(time / 3600000);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * True as soon as any network reports CONNECTED; false when there is no manager or no network
     * list.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)org.loon.framework.android.game.b.f_2.F().getSystemService("connectivity");
        if (manager != null) {
            android.net.NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
