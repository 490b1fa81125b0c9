package com.mirorix.crazybomb;

import android.content.Intent;
import android.os.Bundle;

import com.mirorix.ane.tools.util.GameManager;
import com.mirorix.game.GameInitializer;
import com.mirorix.game.screen.LayoutScreenActivity;
import com.mirorix.game.screen.MenuActivity;

public class TestMain extends LayoutScreenActivity{


	public TestMain(){
		super((short)-2);
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// This is set again after super.onCreate has already registered the activity.
		GameManager.setActivity(this);
		
		GameManager.setInitializer(new GameInitializer());
		
		// This screen only starts the menu and closes itself, so Back will not return to it.
		startMenu();
	}
	
	private void startMenu(){
		Intent menu = new Intent(this,MenuActivity.class);
		startActivity(menu);
		finish();
	}
	
}
