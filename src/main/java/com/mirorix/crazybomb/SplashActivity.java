/*
 * Registers an AdManager as GameContext's handler and a GameConfig as ServiceLocator's service,
 * then starts Main. Both are set first because Main's startup calls GameContext.startGame, which
 * uses the handler.
 */
package com.mirorix.crazybomb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirorix.ads.AdManager;
import com.mirorix.ads.GameConfig;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;

public class SplashActivity extends Activity {
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameContext.setHandler (new AdManager());
		ServiceLocator.setService (new GameConfig());

		launchMain();
	}

	private void launchMain() {
		Intent intent = new Intent (this, Main.class);
		startActivity (intent);
	}
}
