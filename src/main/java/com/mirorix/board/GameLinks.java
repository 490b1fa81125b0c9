package com.mirorix.board;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.ui.cache.Widget;
import com.app.cache.GameUtils;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;

import org.loon.framework.android.game.b.f_2;

public class GameLinks
{
	private static final String PACKAGE_TAG = "package";
	// 游戏标识，包名，附加标记
	private static final String[][] GAMES = {
			{ "0", "com.mirorix.crazyidiom", "" },
			{ "1", "com.mirorix.crazyfood", "" },
			{ "2", "com.mirorix.pic", "" },
			{ "3", "com.mirorix.puzzle", "dj" },
			{ "4", "com.mirorix.theater", "dj" },
	};

	public static void addGameButtons(Widget parent, int width, int y)
	{
		if(ServiceLocator.isTrial())
		{
			int gameCount = GAMES.length;
			// The buttons and the gaps around them are centred in width; the right-hand side is
			// int arithmetic, so the halving is integer division. Example: width 320 with 5 games
			// gives (320 - 250 - 50 - 10)/2 = 5, so the buttons start at x = 15, 75, 135, 195 and
			// 255.
			float marginX = (width - BTN_SIZE*gameCount - BTN_GAP*gameCount - BTN_GAP)/2;
			for(int i=0; i<gameCount; i++)
			{
				int gid = GameUtils.parseIntSafe(GAMES[i][0]);
				Widget btn = new Widget(marginX+BTN_GAP+i*(BTN_SIZE+BTN_GAP), y, BTN_SIZE, BTN_SIZE, "ui/down/icobtn", "ui/down/icon"+gid, 132);
				btn.setRotation(0.1f);
				btn.setTag(PACKAGE_TAG);
				btn.setColumn(gid);
				btn.setSlotModeFlag(0, 1, false);
				btn.setVisible(false);
				parent.addChild(btn);
			}
		}
	}

	public static boolean isPackageTag(String tag)
	{
		return PACKAGE_TAG.equalsIgnoreCase(tag);
	}

	public static int openGameForButton(Widget sender, int closeId)
	{
		if(sender != null)
		{
			int gid = sender.gridX;
			int gameCount = GAMES.length;
			for(int i=0; i<gameCount; i++)
			{
				// The id is compared as text, so gridX 3 matches "3"; the break stops at the first
				// match, and a sender with no match opens nothing.
				if(GAMES[i][0].equalsIgnoreCase(gid+""))
				{
					openMarket(GAMES[i][1]);
					break;
				}
			}
		}
		// closeId comes back unchanged whether or not a market page was opened.
		return closeId;
	}

	private static final int BTN_SIZE = 50;
	private static final int BTN_GAP = 10;
	public static void openMarket(String pkgName)
	{
		try
		{
			// Any exception in these steps is caught and ignored, so a failed launch leaves no
			// trace and does not set the pause flag.
			Activity act = f_2.F();
			Uri marketId = Uri.parse("market://details?id=" + pkgName);
			Intent i = new Intent(Intent.ACTION_VIEW, marketId);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivityForResult(i, 10);
			// Runs only after startActivityForResult returns without throwing.
			GameContext.getCurrentGame().setPauseOnResume(true);
		}
		catch(Exception exp)
		{
		}
	}

	public static void rateApp()
	{
		f_2.F();
		String pkgName = GameContext.getActivity().getPackageName();
		GameLinks.openMarket(pkgName);
	}
}
