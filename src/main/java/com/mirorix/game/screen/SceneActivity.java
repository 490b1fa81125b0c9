package com.mirorix.game.screen;

import com.mirorix.ane.tools.entity.TouchEventData;
import com.mirorix.ane.tools.util.GameManager;
import com.mirorix.ane.tools.screen.ScreenListener;
import com.mirorix.ane.tools.screen.SceneController;
import com.mirorix.game.controller.GameControllerFactory;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Hands the engine, scene, updates and touch events to a SceneController built for this menu id.
 */
public class SceneActivity extends LayoutScreenActivity{

	private SceneController controller;

	public SceneActivity(short id) {
		super(id);
		// initialize already ran from the base constructor, so this second call only registers the
		// activity with GameManager again.
		initialize();
	}

	/**
	 * Left empty, so the base resource setup never runs: no entityManager, font or memory text,
	 * and resourcesCreated stays false.
	 */
	@Override
	protected void onCreateResources() {
		
	}
	
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// The controller is created here, so asScreen, onUpdate, onTouchEvent and disposeResources
		// would throw before the engine exists.
		this.controller = GameControllerFactory.createController(getMenuId());
		return this.controller.getEngine();
	}

	@Override
	public ScreenListener asScreen() {
		return this.controller.getScreenListener();
	}

	@Override
	public Scene onCreateScene() {
		return this.controller.getScene();
	}
	
	@Override
	protected void initialize(){
		GameManager.setActivity(this);
	}

	@Override
	public void onLoadLayout(){
		
	}
	
	@Override
	public void onSceneCreated(Scene scene){
		
	}
	
	@Override
	public void onUpdate(float secondsElapsed) {
		this.controller.onUpdate(secondsElapsed);
	}
	
	@Override
	public void onTouchDown(int touchX, int touchY){
		
	}
	
	@Override
	public void onTouchEvent(TouchEvent pSceneTouchEvent, TouchEventData touchEventData){
		this.controller.onTouchEvent(pSceneTouchEvent, touchEventData);
	}
	
	@Override
	public void disposeResources(){
		super.disposeResources();
		// Base cleanup runs first, then the controller is released.
		this.controller.dispose();
	}
}
