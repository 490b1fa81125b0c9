package com.mirorix.game.screen;

public class GameActivity extends SceneActivity{

	public GameActivity(){
		// 10 is this screen's menu id, passed to the controller factory and GameManager.
		super((short) 10);
	}
}
