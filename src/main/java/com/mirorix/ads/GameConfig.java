package com.mirorix.ads;

import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.PlatformInfo;
import com.mirorix.game.service.ServiceLocator;

public class GameConfig extends PlatformInfo {
	public GameConfig() {
		ServiceLocator.initialDifficulty = 0;
	}
	@Override
	public boolean hasMoreGames() {
		return false;
	}

	@Override
	public String getMenuItemImage() {
		// Both menu hooks follow GameContext.isAdEnabled(): the item image and mode 0 when enabled, a
		// null image and mode 1 otherwise.
		return (GameContext.isAdEnabled() ? "ui/menu/item0" : null);
	}

	@Override
	public int getMenuItemMode() {
		return (GameContext.isAdEnabled() ? 0 : 1);
	}

	@Override
	public String getWebNameImage() {
		return "ui/web/wcpname";
	}

	@Override
	public String getMenuNameImage() {
		return "ui/menu/menu_name1";
	}

	@Override
	public boolean hasAbout() {
		return false;
	}

	@Override
	public String getAppKey() {
		return ChannelConfig.APP_KEY;
	}
}
