package com.mirorix.board;

import android.content.DialogInterface;

import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

class ConfirmListener implements DialogInterface.OnClickListener {
    final BoardScreen owner;

    ConfirmListener(BoardScreen screen) {
        this.owner = screen;
    }

    /**
     * The cost is deducted and saved before the owner's confirm step runs. The coin sound plays
     * last.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Player player = GameContext.getPlayer();
        player.addCoins(-owner.cost);
        player.save();
        owner.logic.increaseMoveLimit();
        SoundManager.getInstance().startSound("coin.ogg");
    }
}
