/*
 * Shows a tip with the count of the first SnsStatItem in the List tagged on the tapped view; an
 * empty list makes get(0) throw IndexOutOfBoundsException.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.protocal.protobuf.SnsStatItem;
import com.norsatec.mm.ui.base.MMAlert;

import java.util.List;

class StatsClickListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    StatsClickListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SnsStatItem item = ((List<SnsStatItem>) view.getTag()).get(0);
        MMAlert.showTip(ui, ui.getString(StringIds.sns_stats_count, item.count), 0, null);
    }
}
