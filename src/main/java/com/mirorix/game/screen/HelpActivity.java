package com.mirorix.game.screen;

import com.mirorix.ane.tools.entity.ButtonEntity;
import com.mirorix.ane.tools.entity.ButtonFactory;
import com.mirorix.ane.tools.entity.TouchEventData;
import com.mirorix.ane.tools.util.ScreenConfig;
import com.mirorix.game.config.Messages;
import com.mirorix.menu.SoundManager;

import org.andengine.input.touch.TouchEvent;

public class HelpActivity extends LayoutScreenActivity{

	private int page = 0;
	
	private String mapPath = "ui/map/";

	public HelpActivity(){
		super((short) 26);
	}

	@Override
	public void onLoadLayout()
	{
		getScene();

		
		setSceneBackground(Messages.getHelpPath());
		
		float screenW = ScreenConfig.screenWidth;


		float w = 120;
		float h = 150;
		// The negative x lets the button hang 30 pixels off the left edge; the next button hangs
		// the same amount off the right edge.
		float x = -30;
		float y = 250;
		
		ButtonEntity button = ButtonFactory.createButton(mapPath+"mbtn", x, y, w, h, this);
		button.setId(700, 0);
		button.setTouchable(true);
		
		x = screenW-button.getWidth()+30;
		
		// The second button copies the first button's y and size.
		button = ButtonFactory.createButton(mapPath+"mbtn1", x, button.getY(), button.getWidth(), button.getHeight(), this);
		button.setId(700, 1);
		button.setTouchable(true);
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
	}

	@Override
	public void onTouchDown(int touchX, int touchY)
	{
		SoundManager.getInstance().playOnce("btn1.ogg");
		// A touch down that no page button takes plays a click and sends game event -1.
		onGameEvent((short) -1);
	}

	@Override
	public void onTouchEvent(TouchEvent pSceneTouchEvent, TouchEventData touchEventData)
	{
		int index = touchEventData.index;
		
		switch(touchEventData.getId()){
		case 700:
			// Index 0 steps back and index 1 steps forward through pages 0 to 2, wrapping at both
			// ends.
			if(index==0){
				page--;
				if(page<0) page = 2;
			}else if(index==1){
				page++;
				if(page>=3) page = 0;
			}
			
			// Page 0 uses the bare name "help" and later pages append their number, e.g. page 2
			// gives "ui/map/help2" plus the suffix.
			String path = "ui/map/help"+(page==0?"":page+"")+Messages.getLanguageSuffix();
			setSceneBackground(path);
			break;
		}
	}
}
