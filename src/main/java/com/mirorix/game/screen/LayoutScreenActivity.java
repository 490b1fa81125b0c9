package com.mirorix.game.screen;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.crazybomb.R;

/**
 * Fixes the layout, the screen container and the render view ids shared by every screen.
 */
public abstract class LayoutScreenActivity extends ScreenActivity{

	public LayoutScreenActivity(short id) {
		super(id);
	}

	@Override
	public int getScreenId(){
		return R.id.base_screen;
	}
	
	@Override
	public int getLayoutID(){
		return R.layout.scene1;
	}
	
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.gameView;
	}
}
