/*
 * Heads-up panel for a level, drawn into a 320x480 viewport. onRestart clears the viewport and
 * rebuilds its widgets: the top bar, a time bar when the map type is 0, the level number, coins,
 * score, a second score in standard mode, and the skill buttons. hitTest turns taps into return
 * codes and skill selection, and onTick refreshes every caption through refreshHud and counts
 * timeLeft down. timeLeft is the state they share: it is reset to the map time on each rebuild,
 * lowered by the timer and reduceTime, raised by skill 3 and addTime, and held between 0 and
 * getMapTime().
 */
package com.mirorix.board;

import com.pellatra.defend.GameNode;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.app.cache.DialogHelper;
import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.mirorix.effect.data.LMapData;
import com.mirorix.menu.PlayGame;
import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;
import com.mirorix.cache.ScoreCounter;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.Prices;
import com.mirorix.game.config.SoundController;
import com.mirorix.game.config.UiResources;
import com.mirorix.rule.Rules;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.b.a.l;

public class MapPanel extends GameNode
{
	/**
	 * With no map data this returns 0, so a missing map is treated as the timed type used by
	 * isTimeOver and onRestart.
	 */
	public static int getMapType()
	{
		LMapData mapData = LevelConfig.loadMap(UiResources.getCurrentPage(GameContext.getPlayer()));
		if(mapData != null)
		{
			return mapData.getType();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * This reads LevelConfig.getCurrentMap(), not the page lookup that getMapType uses, and falls
	 * back to 400 when there is none.
	 */
	public static int getMapTime()
	{
		LMapData mapData = LevelConfig.getCurrentMap();
		if(mapData != null)
		{
			return mapData.getTime();
		}
		else
		{
			return 400;
		}
	}

	protected int timeLeft = 0;
	/**
	 * Holds the gridX of the chosen skill button, or -1 when none is selected.
	 */
	protected int selectedSkill = -1;
	protected int frameCount = 0;
	protected static final String mapPrefix = "ui/map/";

	protected WidgetContainer viewport;
	protected org.loon.framework.android.game.b.g.a timer;

	public MapPanel()
	{
		super();
		viewport = new WidgetContainer(320, 480);
		// onTick lowers timeLeft by one each time this timer's a(elapsedTime) returns true.
		timer = new org.loon.framework.android.game.b.g.a(400L);
	}

	@Override
	public void draw(org.loon.framework.android.game.b.b.d.i g)
	{
		if(isReady())
		{
			viewport.paint(g);
		}
	}

	public boolean isTimeOver()
	{
		// Only type-0 maps can run out of time; other types always return false here.
		return getMapType() == 0 && timeLeft <= 0;
	}

	@Override
	public void onRestart()
	{
		viewport.clearAll();
		Player player = GameContext.getPlayer();
		float w = viewport.getWidth();
		float h = viewport.getHeight();
		GameUtils.halfDifference(w, 16);
		Widget top = new Widget(0, 0, w, 35, "ui/menu/top");
		viewport.addComponent(top);
		if(getMapType() == 0)
		{
			Widget time = new Widget(5, 0, 103, 30, mapPrefix+"time");
			viewport.addComponent(time);
			// Each rebuild restarts the countdown at the full map time.
			timeLeft = getMapTime();
			Widget timeBar = new Widget(time.x+23, time.y+10, 73, 11, null, mapPrefix+"bar", 400);
			timeBar.setTag("bar");
			timeBar.setSlotModeFlag(timeLeft, timeLeft, true);
			viewport.addComponent(timeBar);
		}
		Widget border1 = new Widget(GameUtils.halfDifference(w, 50), 0, 50, 35, "ui/menu/border");
		viewport.addComponent(border1);
		Widget levelNum = new Widget(border1.x+20, 15, 10, 12, "ui/num2", 300);
		levelNum.setCaptionScaled(UiResources.getCurrentPage(player)+"", 0.8f);
		levelNum.setPriority(1);
		levelNum.setTag("level");
		levelNum.setFocusable(false);
		levelNum.setHoldable(true);
		viewport.addComponent(levelNum);
		Widget back = new Widget(210, 5, 75, 20, mapPrefix+"back");
		back.setSlotModeFlag(0, 1, true);
		back.setFocusable(false);
		viewport.addComponent(back);
		Widget coin = new Widget(205, 6, 18, 18, mapPrefix+"gold");
		coin.setSlotModeFlag(0, 1, true);
		coin.setFocusable(true);
		viewport.addComponent(coin);
		Widget moneyNum = new Widget(coin.getRight()+28, coin.y+ 0.25f*coin.height, 0.5f*coin.height, 0.55f*coin.height, "ui/allnum", 311);
		moneyNum.setPriority(1);
		moneyNum.setCaptionScaled(player.coins+"", 0.9f);
		moneyNum.setFocusable(false);
		moneyNum.setHoldable(true);
		moneyNum.setTag("money");
		viewport.addComponent(moneyNum);
		Widget scoreTitle = new Widget(2, 36, 54, 18, "ui/menu/score"+Messages.getLanguageSuffix());
		scoreTitle.setSlotModeFlag(0, 3, false);
		viewport.addComponent(scoreTitle);
		// Kept in a field so getScoreLabelBounds can report its position after onRestart.
		scoreLabel = new Widget(scoreTitle.getRight(), 2+scoreTitle.y, 11, 12, "ui/snum", 302);
		scoreLabel.setCaptionScaled("0", 0.8f);
		scoreLabel.setTag("score");
		scoreLabel.setFocusable(false);
		scoreLabel.setHoldable(true);
		viewport.addComponent(scoreLabel);
		// refreshHud still sets the "score1" caption in other modes, where no widget with that tag
		// is added.
		if(Rules.isStandardMode())
		{
			Widget targetTitle = new Widget(2, 56, 54, 18, "ui/menu/score"+Messages.getLanguageSuffix());
			targetTitle.setSlotModeFlag(1, 3, false);
			viewport.addComponent(targetTitle);
			Widget score1 = new Widget(targetTitle.getRight(), 2+targetTitle.y, 11, 12, "ui/snum", 302);
			score1.setCaptionScaled("0", 0.8f);
			score1.setTag("score1");
			score1.setFocusable(false);
			score1.setHoldable(true);
			viewport.addComponent(score1);
		}
		buildSkillButtons();
		Logger.logDebug("LPanel init");
	}

	private Widget scoreLabel;
	public l getScoreLabelBounds()
	{
		// Before the first onRestart, this returns an empty rectangle at the origin.
		return scoreLabel == null ? new l(0, 0, 0, 0) : scoreLabel.getBounds();
	}

	private void buildSkillButtons()
	{
		GameContext.getPlayer();
		viewport.getWidth();
		// Timed maps get a fourth button (index 3), which hitTest treats as the add-time skill; it
		// is created hidden. With 35-wide icons and 8-pixel gaps, the icons sit at x = 110, 153,
		// 196 and 239.
		int btnCount = getMapType() == 0 ? 4 : 3;
		for(int i=0; i<btnCount; i++)
		{
			Widget icon = new Widget(110+i*(8+35), 35, 35, 35, "ui/puzzle/skill"+i, null, 121);
			icon.setTag("button1");
			icon.setName("sprite/card/ski");
			icon.setLayer(8);
			icon.setLocked(true);
			icon.setColumn(i);
			icon.setRotation(0.3f);
			icon.setFocusable(true);
			if(i == 3)
			{
				icon.setVisible(false);
			}
			// Example: icons 0 to 3 get 28, 21, 14 and 7.
			icon.timer = (4-i)*7;
			viewport.addComponent(icon);
			Widget moneyNum = new Widget(icon.getRight()-15, icon.y+20, 11, 13, "ui/allnum", 311);
			// The label shows the same price that hitTest checks and deducts for this index.
			moneyNum.setCaptionScaled(Prices.getLevelSecond(i)+"", 0.8f);
			viewport.addComponent(moneyNum);
		}
		Widget menuBtn = new Widget(285, 2, 30, 30, "ui/menu/mitem16", null);
		menuBtn.setVisible(false);
		menuBtn.setFocusable(true);
		menuBtn.setTag("menu");
		viewport.addComponent(menuBtn);
	}

	// No-op hook.
	public void setup()
	{
	}

	@Override
	public void update()
	{
		viewport.loadAllResources();
		Logger.logDebug("KTagFrame onload");
	}

	@Override
	public int hitTest(int x, int y)
	{
		// Return codes: -1 means nothing for the caller to do, 1 is the menu, 6 is the shop or
		// buy, and 9 is return. The coin asks for free coins itself and still returns -1.
		int result = -1;
		Widget sprite = viewport.findComponentAt(x, y);
		Player player = GameContext.getPlayer();
		if(sprite != null)
		{
			String id = sprite.getType();
			if(id.equals("skill"))
			{
				SoundManager.getInstance().playOnce("btn.ogg");
				// Tapping the selected skill again clears the selection; tapping another one
				// selects it instead.
				if(sprite.gridX == selectedSkill)
				{
					selectedSkill = -1;
					viewport.deactivate("skill");
				}
				else
				{
					selectedSkill = sprite.gridX;
					viewport.setPendingById("skill", sprite.id);
				}
			}
			else if(id.equals("menu"))
			{
				SoundManager.getInstance().playOnce("start.ogg");
				result = 1;
			}
			else if(id.equals("shop"))
			{
				SoundManager.getInstance().playOnce("start.ogg");
				result = 6;
		    }
			else if(id.equals("buy"))
			{
				SoundManager.getInstance().playOnce("start.ogg");
				result = 6;
			}
			else if(id.equals("return"))
			{
				SoundManager.getInstance().playOnce("start.ogg");
				result = 9;
			}
			else if(id.equals("coin"))
			{
				SoundManager.getInstance().playOnce("btn.ogg");
				GameContext.giveFreeCoins();
			}
			else if(id.equals("button1"))
			{
				SoundManager.getInstance().startSound("skill.mp3");
				int skill = sprite.gridX;
				int price = Prices.getLevelSecond(skill);
				// If the player cannot afford it, the button's pending state is cleared and a
				// message is shown; no coins change and the selection stays as it was.
				if(player.coins < price)
				{
					sprite.setPending(false);
					DialogHelper.showMessage(Messages.getHintText(), Messages.getPropUnavailableMessage());
				}
				else if(skill == 3)
				{
					int max = getMapTime();
					// Example: with a map time of 400, this adds 100 + 100 = 200, and the clamp
					// below caps the result at 400. Coins are taken and saved only after the time
					// is added.
					timeLeft += 100 + max/4;
					if(timeLeft >= max)
					{
						timeLeft = max;
					}
					player.addCoins(-price);
					player.save();
					refreshHud();
				}
				else if(selectedSkill != -1 && selectedSkill == skill)
				{
					viewport.deactivate("button1");
					selectedSkill = -1;
				}
				else
				{
					viewport.setPendingByType("button1", skill);
					selectedSkill = skill;
				}
			}
			else if(id.equals("radio"))
			{
				// setSoundOn sets vibration and effects together to the opposite of the current
				// effects flag.
				setSoundOn(!player.effectsOn);
			}
		}
		return result;
	}

	public int getSelectedSkill()
	{
		return selectedSkill;
	}

	public void setSoundOn(boolean isOn)
	{
		// When the viewport has no "radio" component, nothing changes, including the player's
		// flags.
		Widget sprite = viewport.getComponent("radio");
		if(sprite != null)
		{
			Player player = GameContext.getPlayer();
			player.vibrateOn = isOn;
			player.effectsOn = isOn;
			SoundController.toggleMusic(player);
			SoundController.toggleEffects(player);
			sprite.setPending(player.effectsOn);
		}
	}

	public BoardScreen getBoard()
	{
		return GameContext.getCurrentGame().getPlayScene().getBoard();
	}

	public void refreshHud()
	{
		Player player = GameContext.getPlayer();
		viewport.setIndex("bar", timeLeft);
		// Cycles the clock frame 3, 2, 1, 0 for every ten units of time. Example: timeLeft 37
		// gives 37/10 = 3, 3 % 4 = 3, frame 0; timeLeft 10 gives frame 2.
		viewport.setIndex("clock", 3-timeLeft/10%4);
		// This needs the current game and its play scene, because getBoard reaches the board
		// through GameContext.
		ScoreCounter scoreCounter = getBoard().getScoreCounter();
		viewport.setCaption("score", scoreCounter.getScore()+"");
		viewport.setCaption("score1", scoreCounter.getType()+"");
		viewport.setCaption("money", player.coins+"");
		// The bar2 widget is blocked while the game is not running.
		viewport.setBlocked("bar2", !GameContext.isRunning());
		viewport.setCaption("bar2", player.timeLimit+"");
	}

	public Widget getHitWidget()
	{
		return viewport.getHitComponent();
	}

	public WidgetContainer getViewport()
	{
		return viewport;
	}

	public void tick(long elapsedTime)
	{
		viewport.update(elapsedTime);
	}

	public PlayGame getPlayScene()
	{
		return GameContext.getCurrentGame().getPlayScene();
	}

	@Override
	public void onTick(long elapsedTime)
	{
		tick(elapsedTime);
		refreshHud();
		frameCount ++;
		// The countdown and the clamp run only in frames where checkAndUpdate returns true; the
		// HUD is refreshed every frame regardless.
		if(getPlayScene().getEffects().checkAndUpdate())
		{
			if(timer.a(elapsedTime))
			{
				if(timeLeft > 0)
				{
					timeLeft--;
					if(timeLeft <= 0)
					{
						timeLeft = 0;
					}
				}
			}
			// Keeps timeLeft from going above the map time if the map time is lower than the
			// stored value.
			int max = getMapTime();
			if(timeLeft > max)
			{
				timeLeft = max;
			}
		}
	}

	public void resetSkill()
	{
		selectedSkill = -1;
		viewport.deactivate("button1");
		refreshHud();
	}


	/**
	 * Added time is capped at getMapTime(), the same ceiling used by skill 3.
	 */
	public void addTime(int amount)
	{
		timeLeft += amount;
		int max = getMapTime();
		if(timeLeft >= max)
		{
			timeLeft = max;
		}
	}
	public void reduceTime(int amount)
	{
		// The result never goes below 0, so isTimeOver can detect the end on a type-0 map.
		timeLeft -= amount;
		if(timeLeft <= 0)
		{
			timeLeft = 0;
		}
	}

	@Override
	public void onReset()
	{
		viewport.clearAll();
	}

}
