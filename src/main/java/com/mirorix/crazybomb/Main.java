/*
 * Hosts the game in an activity whose a() callback builds and loads a Player, copies its sessionId
 * into static fields, creates the GameScreen and passes it to GameContext.startGame, then starts a
 * ConfigLoader thread. startGame calls into the handler that SplashActivity registers, so
 * SplashActivity must be what starts this activity. The static fields let other classes read the
 * session and the running state without a reference to the activity.
 */
package com.mirorix.crazybomb;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.app.cache.Logger;
import com.mirorix.menu.ConfigLoader;
import com.mirorix.menu.GameScreen;
import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.LGameAndroid2DActivity;

public class Main extends LGameAndroid2DActivity {

	public static boolean firstRun = false;
	public static boolean musicOn = false;

	public static int level = 0;
	public static String homeTime = "";

	public Player player;

	private GameScreen gameView;
	
	/**
	 * Written through GameContext.setRunning, which StatusTimer sets from network availability.
	 */
	public static boolean running = false;   // 是否运行游戏

	public static String sessionId = "";
	public static boolean initialized = false;
	
	@Override
	public void a()
	{
		a (480, 800);

		player = new Player();
		// Settings must load before the player's sessionId is copied.
		player.load();

		sessionId = player.sessionId;
		initialized = true;
		
		a (false, LGameAndroid2DActivity.a.Fill);

		a (10L);
		d(false);
		if (player.debugMode)
		{
			b (true);
		}

		gameView = new GameScreen (this);
		b(gameView);
		e();
		GameContext.startGame (gameView);

		new ConfigLoader (true).start();
		Logger.logDebug ("start...");
	}
	
	/**
	 * The banners' parent: the activity's content frame, over the game view.
	 */
	public FrameLayout getRootLayout() {
		return (FrameLayout) findViewById(android.R.id.content);
	}

	public void onMenuExit() {
		finish();
	}

	@Override
	public void b() {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void c() {
		
	}

	// 按键回调函数
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {

		// Returning false without calling super keeps both keys away from the base class and
		// reports them as unhandled.
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		else {
			return super.onKeyDown (keyCode, event);
		}
	}
}
