/*
 * Settings popup built in a 320x480 viewport. onRestart builds a panel of option labels and radio
 * widgets, one per option, and each radio's column selects the player flag it mirrors: 0 is
 * effectsOn, 1 is vibrateOn, 2 is debugMode and 3 is purchased. hitTest toggles the matching
 * setting, saves the player and calls refreshRadioStates so the radios and SoundManager match the
 * flags again. Input is locked on every rebuild and after a button press, and stays locked until
 * the owner calls setInputEnabled(true).
 */
package com.mirorix.board;

import com.pellatra.defend.GameNode;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.DialogHelper;
import com.app.cache.GameUtils;
import com.mirorix.menu.GameScreen;
import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;
import com.mirorix.game.config.SoundController;
import com.mirorix.game.service.GameContext;

import java.util.List;

public class SettingsScreen extends GameNode
{
	private final String resourcePrefix;
	private WidgetContainer viewport;
	private GameScreen gameScreen;
	private boolean ready;

	private int fadeSpeed;
	public SettingsScreen(GameScreen screen)
	{
		resourcePrefix = "ui/menu/";
		ready = false;
		fadeSpeed = 15;
		paused = true;
		viewport = new WidgetContainer(320, 480);
		gameScreen = screen;
	}

	@Override
	public void draw(org.loon.framework.android.game.b.b.d.i g)
	{
		if(isReady())
		{
			viewport.paint(g);
		}
	}

	@Override
	public void onRestart()
	{
		viewport.clearAll();
		// Input stays locked after every rebuild, so isInputEnabled is false until
		// setInputEnabled(true) unlocks it.
		viewport.setInputLocked(true);
		int w = viewport.getWidth();
		int h = viewport.getHeight();
		float startX = GameUtils.halfDifference(w, 200);
		float startY = GameUtils.halfDifference(h, 200);
		Widget submenu = new Widget(startX, startY, 200, 200, resourcePrefix+"submenu");
		submenu.setTag("panel");
		Widget title = new Widget(GameUtils.halfDifference(w, 60), submenu.y, 60, 24, null, resourcePrefix+"menuname", 0);
		title.setTag("title");
		title.setSlotModeFlag(0, 3, false);
		submenu.addChild(title);
		float x = GameUtils.halfDifference(w, 82);
		// A fourth option, the purchased toggle, appears only when GameContext.isDisabled()
		// returns true.
		int optionCount = !GameContext.isDisabled() ? 3 : 4;
		for(int i=0; i<optionCount; i++)
		{
			// Rows are 32 pixels apart, starting 45 below the title: offsets 45, 77, 109 and 141.
			float y = title.y+45+i*32;
			Widget option = new Widget(x, y, 50, 22, resourcePrefix+"option"+i);
			submenu.addChild(option);
			Widget radio = new Widget(option.getRight()+10, y, 22, 22, null, resourcePrefix+"ski");
			radio.setTag("radio");
			radio.setColumn(i);
			radio.setInteractive(true);
			submenu.addChild(radio);
		}
		GameUtils.halfDifference(w, 32);
		Widget mbutton = new Widget(submenu.getRight()-16, submenu.y-16, 32, 32, resourcePrefix+"submenu5", null);
		mbutton.setVisible(false);
		submenu.addChild(mbutton);
		viewport.addComponent(submenu);
		// Sets the new radios' states from the saved flags as soon as they are built.
		refreshRadioStates();
	}

	public void refreshRadioStates()
	{
		List<Widget> radios = viewport.getComponentsByName("radio");
		if(radios != null)
		{
			Player player = gameScreen.getPlayer();
			for(Widget sprite : radios)
			{
				if(sprite.gridX == 0)
				{
					sprite.setPending(player.effectsOn);
					// A refresh also pushes each flag to SoundManager, so calling this applies the
					// sound settings as well as drawing them.
					SoundManager.getInstance().setMusicOn(player.effectsOn);
				}
				else if(sprite.gridX == 1)
				{
					sprite.setPending(player.vibrateOn);
					SoundManager.getInstance().setEffectOn(player.vibrateOn);
				}
				else if(sprite.gridX == 2)
				{
					sprite.setPending(player.debugMode);
				}
				else if(sprite.gridX == 3)
				{
					sprite.setPending(player.purchased);
				}
			}
		}
	}

	@Override
	public void update()
	{
		viewport.loadAllResources();
	}

	@Override
	public int hitTest(int x, int y)
	{
		Widget sprite = viewport.findComponentAt(x, y);
		if(sprite != null)
		{
			String id = sprite.getType();
			Player globalConfig = gameScreen.getPlayer();
			// A button press locks input until the owner calls setInputEnabled(true).
			if(id.equals("button"))
			{
				SoundManager.getInstance().startSound("btn1.ogg");
				viewport.setInputLocked(true);
				// Returns the same depth value as every other path; the only difference is that
				// input is now locked.
				return depth;
			}
			else if(id.equals("radio"))
			{
				SoundManager.getInstance().startSound("btn.ogg");
				if(sprite.gridX == 0)
				{
					// Music and effects go through SoundController with the player object, and the
					// resulting flags are read back in refreshRadioStates.
					SoundController.toggleMusic(globalConfig);
				}
				else if(sprite.gridX == 1)
				{
					SoundController.toggleEffects(globalConfig);
				}
				else if(sprite.gridX == 2)
				{
					globalConfig.debugMode = !globalConfig.debugMode;
					gameScreen.setFilter(globalConfig.debugMode);
				}
				else if(sprite.gridX == 3)
				{
					globalConfig.purchased = !globalConfig.purchased;
					if(globalConfig.purchased)
					{
						DialogHelper.showMessage("提示", "当前广告已开启！过关后可获得更多金币！");
					}
					else
					{
						DialogHelper.showMessage("提示", "当前广告已关闭！过关后无法获得更多金币！");
					}
				}
				// Every radio tap saves the player before the radios are re-synced, so a toggle
				// persists at once.
				globalConfig.save();
				refreshRadioStates();
			}
		}
		return depth;
	}

	public void setInputEnabled(boolean enabled)
	{
		viewport.setInputLocked(!enabled);
	}

	public boolean isInputEnabled()
	{
		return !viewport.getInputLocked();
	}

	@Override
	public void onTick(long elapsedTime)
	{
		viewport.update(elapsedTime);
	}

	@Override
	public void onReset() {
		viewport.clearAll();
	}

}
