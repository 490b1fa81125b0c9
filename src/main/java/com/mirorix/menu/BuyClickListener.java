/*
 * Handles the confirm button of MapScreen's unlock dialog. If the player's coins cover the
 * screen's unlockCost, it plays the buy sound, deducts the cost and stores "1" under the selected
 * level's key. The player is saved and the buttons refreshed whether or not the purchase happened.
 */
package com.mirorix.menu;

import android.content.DialogInterface;

import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

class BuyClickListener implements DialogInterface.OnClickListener {
    final MapScreen screen;

    BuyClickListener(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Player config = GameContext.getPlayer();
        if (config.coins >= screen.unlockCost) {
            SoundManager.getInstance().startSound("buy.ogg");
            config.addCoins(-screen.unlockCost);
            // MapScreen.isLevelLocked treats a level as unlocked only when this key reads back as
            // 1.
            config.putString(screen.levelKey(screen.selectedIndex), "1");
        }
        config.save();
        screen.refreshButtons();
    }
}
