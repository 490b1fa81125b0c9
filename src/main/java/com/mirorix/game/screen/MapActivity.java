package com.mirorix.game.screen;

public class MapActivity extends SceneActivity{

	public MapActivity(){
		// 24 is the menu id the controller factory receives for the map screen.
		super((short) 24);
	}
}
