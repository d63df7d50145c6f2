/*
 * On click, reads the row's Integer tag as an index into the scene's rank list. It sends a detail
 * report with that entry's nickname and index, the scene's app id and the screen's fromScene.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

import com.norsatec.mm.plugin.game.model.GameReporter;
import com.norsatec.mm.plugin.game.model.RankScene;

/** Reports a tap on a friend's rank (the row's tag is its position). */
final class RankItemListener implements View.OnClickListener {
    private final GameDetailInfoUI ui;
    private final RankScene scene;

    RankItemListener(GameDetailInfoUI ui, RankScene scene) {
        this.ui = ui;
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into scene.getRankInfos(), so the rows must be bound
        // from that same list in the same order.
        GameReporter.reportDetail(ui, scene.appId, 6, 4, scene.getRankInfos().get((Integer) v.getTag()).nickName, (Integer) v.getTag(), 0L, ui.fromScene);
    }
}
