package com.mirorix.ane.tools.screen;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.cache.Logger;
import com.mirorix.ane.tools.entity.EntityManager;
import com.mirorix.ane.tools.entity.GameEntity;
import com.mirorix.ane.tools.entity.TextureCache;
import com.mirorix.ane.tools.entity.TouchEventData;
import com.mirorix.ane.tools.layer.ScreenLayer;
import com.mirorix.ane.tools.texture.TextureLoader;
import com.mirorix.ane.tools.util.GameManager;
import com.mirorix.ane.tools.util.ScreenConfig;

import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Base activity for one game screen; it owns the texture cache, the entity list, the scene and the
 * debug memory overlay, and turns raw scene touches into down, up, move and delta callbacks.
 */
public abstract class ScreenActivity extends SimpleLayoutGameActivity implements
		ScreenListener {

	protected TextureCache textureCache;
	protected EntityManager entityManager;

	protected boolean resourcesCreated = false;

	protected short menuId = -2;
	protected boolean active = true;

	protected int frameRate = 50;

	protected int screenWidth = ScreenConfig.screenWidth;
	protected int screenHeight = ScreenConfig.screenHeight;

	float elapsedTime = 0.0f;
	protected Text memoryText;
	protected Font font;
	private FrameLayout layout;
	
	private boolean touchEnabled=false;

	public ScreenListener asScreen() {
		return this;
	}

	/**
	 * handle the touch event
	 */
	@Override
	public void onTouchEvent(TouchEvent event, TouchEventData data) {
		
	}

	public short getMenuId() {
		return menuId;
	}

	/**
	 * The constructor calls the overridable initialize(), so a subclass override runs before that
	 * subclass's own field initializers have been assigned.
	 */
	public ScreenActivity(short id) {
		menuId = id;
		initialize();
	}

	/**
	 * add a new entity to the screen
	 */
	@Override
	public void addEntity(GameEntity entity) {
		entityManager.add(entity);
	}

	public List<GameEntity> getEntities(short type) {
		return entityManager.getEntities(type);
	}

	public GameEntity getEntityAt(int x, int y) {
		return entityManager.getEntity((short) x, y);
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	protected boolean isResourcesCreated() {
		return resourcesCreated;
	}

	protected void setAssetBasePath(String path) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);
	}

	/**
	 * define scene background.
	 */
	public void setSceneBackground(String resource) {
		ITextureRegion region = getTextureRegion(resource);
		if (region != null) {
			scene.setBackground(new SpriteBackground(new Sprite(0, 0,
					ScreenConfig.screenWidth, ScreenConfig.screenHeight,
					region,
					getVertexBufferObjectManager())));
		} else {
			Logger.logDebug("res=" + resource + " region not found");
		}
	}

	/**
	 * define scene background.
	 */
	public void setBackgroundRegion(String resource, Scene scene, int x, int y,
			int width, int height) {
		ITextureRegion region = getTextureRegion(resource);
		if (region != null) {
			scene.setBackground(new SpriteBackground(new Sprite(x, y, width,
					height, region,
					getVertexBufferObjectManager())));
		} else {
			Logger.logDebug("res=" + resource + " region not found");
		}
	}

	private void loadTextureRegion(String resource) {
		ITextureRegion region = TextureLoader.loadRegion(resource,
				mEngine.getTextureManager());
		textureCache.put(region, resource);
	}

	/**
	 * Retrieve a texture region by a resource string
	 */
	@Override
	public ITextureRegion getTextureRegion(String resource) {

		// A cache miss loads the texture once and then reads it back from the cache, so the caller
		// gets whatever the cache stored for that key.
		ITextureRegion region = textureCache.get(resource);

		if (region == null) {
			loadTextureRegion(resource);
			region = textureCache.get(resource);
		}
		return region;
	}

	@Override
	public TiledTextureRegion getTiledTextureRegion(String resPath, int cols,
			int rows) {

		// The cast fails if the same path was first cached as a plain region through
		// getTextureRegion.
		TiledTextureRegion region = (TiledTextureRegion) textureCache
				.get(resPath);

		if (region == null) {
			loadTiledTextureRegion(resPath, cols, rows);
			region = (TiledTextureRegion) textureCache.get(resPath);
		}
		return region;
	}

	private void loadTiledTextureRegion(String res, int cols, int rows) {
		TiledTextureRegion region = TextureLoader.loadTiledRegion(res,
				mEngine.getTextureManager(), cols, rows);
		// Only the tiled loader creates a missing cache; the plain loader would throw on a null
		// cache.
		if (textureCache == null) {
			textureCache = new TextureCache();
		}
		textureCache.put(region, res);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		final Camera camera = new Camera(0, 0, ScreenConfig.screenWidth,
				ScreenConfig.screenHeight);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), camera);
	}

	/**
	 * initialize some resources.
	 */
	protected void initialize() {
		// SceneActivity overrides initialize() without this line, so its textureCache stays null
		// until loadTiledTextureRegion creates one.
		textureCache = new TextureCache();
		GameManager.setActivity(this);
	}

	protected Scene scene;

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// The engine is capped at 30 updates per second; the frameRate field is not read here.
		final LimitedFPSEngine engine = new LimitedFPSEngine(pEngineOptions,
				30);
		return engine;
	}

	public abstract int getScreenId();

	@Override
	public Scene onCreateScene() {
		Logger.logDebug("onCreateScene...");
		// An existing scene is reused, but onSceneCreated runs on every call.
		if (scene == null) {
			scene = buildScene();
		}
		onSceneCreated(scene);
		return scene;
	}

	public void onSceneCreated(Scene scene) {

	}

	@Override
	public Scene getScene() {
		return scene;
	}

	protected Scene initScene() {
		scene = buildScene();
		return scene;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		GameManager.onActivityCreated(this);

	}

	@Override
	protected void onCreateResources() {

		try {
			// initScene always builds a new scene, so the one made here replaces any earlier one.
			Scene scene = initScene();

			entityManager = new EntityManager();

			Logger.logDebug("onCreateResources " + menuId);

			this.font = FontFactory.create(this.getFontManager(),
					this.getTextureManager(), 192, 192,
					Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18, true,
					Color.WHITE_ARGB_PACKED_INT);
			this.font.load();
			
			onLoadLayout();

			Runtime runtime = Runtime.getRuntime();
			long allocatedMemory = (runtime.totalMemory());
			long usedMemory = allocatedMemory - runtime.freeMemory();
			// Bytes are scaled by 100, shifted right by 20 (divide by 1048576) and then divided by
			// 100, which gives megabytes with two decimals, e.g. 52428800 bytes gives 50.0.
			float usedSize = ((float) ((usedMemory * 100) >> 20) / 100);
			float allocatedSize = ((float) ((allocatedMemory * 100) >> 20) / 100);

			String memory = usedSize + " of " + allocatedSize + " MB";

			// 50 is the text's maximum character count; "Memory:" plus the longest figures must
			// fit within it.
			memoryText = new Text(10, 2, font, memory, 50, new TextOptions(
					HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

			memoryText.setVisible(GameManager.isDebugMode());
			memoryText.setColor(Color.BLACK);

			scene.attachChild(memoryText);
		} catch (Exception e) {
			Logger.logDebug("onCreateResources curmenu=" + menuId + " " + e.toString());
			e.printStackTrace();
		}
		resourcesCreated = true;
	}

	/**
	 * create layout screen to screen
	 */
	public void onLoadLayout() {

	}
	
	public FrameLayout getLayout(){
		return this.layout;
	}
	
	public void showToast(String message){
		showMessage(message);
	}

	public Scene buildScene() {
		Scene scene = new Scene();
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				updateMemoryText(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				return ScreenActivity.this.onSceneTouchEvent(pScene, pSceneTouchEvent);
			}
		});
		return scene;
	}

	/**
	 * update memory used
	 */
	private void updateMemoryText(float pSecondsElapsed) {
		// Until resources exist, frame updates and the subclass onUpdate are skipped.
		if (isResourcesCreated()) {

			if (memoryText != null) {
				if (GameManager.isDebugMode()) {
					Runtime runtime = Runtime.getRuntime();
					long allocatedMemory = (runtime.totalMemory());
					long usedMemory = allocatedMemory - runtime.freeMemory();
					float usedSize = ((float) ((usedMemory * 100) >> 20) / 100);
					float allocatedSize = ((float) ((allocatedMemory * 100) >> 20) / 100);

					String memory = usedSize + " of " + allocatedSize + " MB";
					memoryText.setText("Memory:" + memory);
				}
				// Visibility follows debug mode on every frame, so toggling debug mode shows or
				// hides the overlay live.
				memoryText.setVisible(GameManager.isDebugMode());
			}

			onUpdate(pSecondsElapsed);
		}
	}

	public void onFocusChanged(boolean hasWindowFocus) {

	}

	/**
	 * set frame rate
	 */
	public void setFrameRate(int fr) {
		frameRate = fr;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void disposeResources() {
		if (textureCache != null) {
			textureCache.clear();
		}

		if (entityManager != null) {
			entityManager.clear();
		}
	}

	public void onBackKey() {

	}

	public void onPauseChanged(boolean pause) {

	}

	int frameCount = 0;

	int touchStartX = 0;
	int touchStartY = 0;

	/**
	 * implement this function to update each frame
	 */
	public void onUpdate(float secondsElapsed) {

	}

	public void setTouchEnabled(boolean isEnabled){
		touchEnabled = isEnabled;
	}

	public void setTouchStart(int x, int y) {
		touchStartX = x;
		touchStartY = y;
	}

	/**
	 * detect whether there is a touch move event or not
	 */
	public void dispatchTouchMove(int x, int y) {
		// A start point with x or y equal to 0 counts as "no start", so a touch that starts on the
		// left or top edge gives no deltas.
		if (touchStartX != 0 && touchStartY != 0 && touchEnabled) {
			int deltaX = x - touchStartX;
			int deltaY = y - touchStartY;
			// Moves of one pixel or less on both axes are ignored as jitter.
			if (Math.abs(deltaX) > 1 || Math.abs(deltaY) > 1) {
				onTouchDelta(deltaX, deltaY);
			}
		}
	}

	long startTime;

	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		if (isResourcesCreated()) {

			int touchX = (int) pSceneTouchEvent.getX();
			int touchY = (int) pSceneTouchEvent.getY();

			switch (pSceneTouchEvent.getAction()) {

			case MotionEvent.ACTION_DOWN:
				setTouchStart(touchX, touchY);
				onTouchDown(touchX, touchY);
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(touchX, touchY);
				// The delta is sent before the start point is reset; reversing the order would
				// always produce zero.
				dispatchTouchMove(touchX, touchY);
				setTouchStart(touchX, touchY);

				break;
			case MotionEvent.ACTION_MOVE:
				dispatchTouchMove(touchX, touchY);
				setTouchStart(touchX, touchY);

				onTouchMove(touchX, touchY);

				break;
			}
		}
		// Always false, so the scene never consumes a touch.
		return false;
	}

	public void showMessage(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Toast toast = Toast.makeText(ScreenActivity.this, msg,
						Toast.LENGTH_LONG);
				 toast.show();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean handled = true;
		// Back and Home are reported to GameManager with this screen's id, and returning false
		// leaves the key unconsumed.
		if (keycode == KeyEvent.KEYCODE_BACK
				|| keycode == KeyEvent.KEYCODE_HOME) {
			onBackKey();
			GameManager.onKeyDown(menuId, keycode, event);
			handled = false;
		} else
			handled = super.onKeyDown(keycode, event);
		return handled;
	}

	/**
	 * handle the touch up event
	 */
	public void onTouchUp(int touchX, int touchY) {

	}

	/**
	 * handle the touch move event
	 */
	public void onTouchMove(int touchX, int touchY) {

	}

	public void onTouchDown(int touchX, int touchY) {

	}

	/**
	 * handle the touch delta event
	 */
	public void onTouchDelta(int dx, int dy) {

	}

	@Override
	public void onGameEvent(short event) {
		GameManager.onGameEvent(menuId, event);
	}

	@Override
	public boolean onActionRequested(short action, int x, int y) {
		return false;
	}

	@Override
	public void onPointerEvent(int direction, int action) {

	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		GameManager.onPause();
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		GameManager.onResume();
	}

	@Override
	public ScreenLayer getLayer(short type) {
		return null;
	}

}
