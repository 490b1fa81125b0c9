package com.mirorix.game.screen;

public class MenuActivity extends SceneActivity{

	public MenuActivity(){
		// -1 is the menu id used for the main menu's controller.
		super((short) -1);
	}

}
