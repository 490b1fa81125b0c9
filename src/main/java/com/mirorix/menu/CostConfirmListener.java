/*
 * Starts a paid level with gems: on click it takes the map's current costAmount in gems from the
 * player, saves, and switches to menu 10, the play scene.
 */
package com.mirorix.menu;

import android.content.DialogInterface;

import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

class CostConfirmListener implements DialogInterface.OnClickListener {
  final MapScene mapScene;

  CostConfirmListener(MapScene mapScene) {
    this.mapScene = mapScene;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Player player = GameContext.getPlayer();
    player.addGems(-mapScene.costAmount);
    player.save();
    GameContext.getCurrentGame().switchMenu(10);
  }
}
