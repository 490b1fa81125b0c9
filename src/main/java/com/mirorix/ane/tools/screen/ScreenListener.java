/*
 * Callback surface a screen offers its entities and controllers: entities register themselves and
 * report touches back, while texture, scene and vertex-buffer access let them build and attach
 * sprites on that screen.
 */
package com.mirorix.ane.tools.screen;

import com.mirorix.ane.tools.entity.GameEntity;
import com.mirorix.ane.tools.entity.TouchEventData;
import com.mirorix.ane.tools.layer.ScreenLayer;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * What entities and controllers reach of the screen they are on.
 */
public interface ScreenListener {

	/**
	 * ButtonEntity calls this only on a touch down, with the button's id and index in the data.
	 */
	void onTouchEvent(TouchEvent event, TouchEventData data);

	void addEntity(GameEntity entity);

	ITextureRegion getTextureRegion(String resource);

	TiledTextureRegion getTiledTextureRegion(String resPath, int cols, int rows);

	Scene getScene();

	VertexBufferObjectManager getVertexBufferObjectManager();

	void onGameEvent(short event);

	boolean onActionRequested(short action, int x, int y);

	void onPointerEvent(int direction, int action);

	ScreenLayer getLayer(short type);
}
