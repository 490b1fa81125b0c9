/*
 * Starts a paid level with coins instead of gems: on click it takes a fixed 20 coins, the same
 * threshold MapScene checks before offering this dialog, saves, and switches to menu 10.
 */
package com.mirorix.menu;

import android.content.DialogInterface;

import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

class MoneyConfirmListener implements DialogInterface.OnClickListener {
  final MapScene mapScene;

  MoneyConfirmListener(MapScene mapScene) {
    this.mapScene = mapScene;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Player player = GameContext.getPlayer();
    player.addCoins(-20);
    player.save();
    GameContext.getCurrentGame().switchMenu(10);
  }
}
