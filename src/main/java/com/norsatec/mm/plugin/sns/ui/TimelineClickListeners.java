/*
 * Groups the click, touch and menu listeners that timeline rows share. Only the delete, retry and
 * media listeners are built here, and each reads what it needs from the tapped view's tag. The
 * other fields start null.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norsatec.mm.plugin.sns.model.SnsActionHelper;

public class TimelineClickListeners {
    View.OnCreateContextMenuListener commentMenuListener;
    View.OnCreateContextMenuListener contentMenuListener;
    View.OnCreateContextMenuListener photoMenuListener;
    View.OnClickListener avatarClickListener;
    View.OnLongClickListener avatarLongClickListener;
    View.OnTouchListener itemTouchListener;
    View.OnClickListener photoClickListener;
    View.OnClickListener limitClickListener;
    View.OnClickListener extraClickListener;
    View.OnClickListener thumbClickListener;
    View.OnClickListener specialMediaClickListener;
    final View.OnClickListener deleteClickListener;
    final View.OnClickListener stateButtonClickListener;
    final View.OnClickListener mediaClickListener;

    TimelineClickListeners(final SnsTimeLineUI ui) {
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be an Integer, passed unchanged to deletePost; a tag of any other
                // type makes the cast throw ClassCastException.
                SnsActionHelper.deletePost((Integer) view.getTag());
            }
        };
        stateButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnsActionHelper.retryUpload((Integer) view.getTag());
            }
        };
        mediaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be a ContentTag; when the post has no url, the tap has no effect.
                String url = ((ContentTag) view.getTag()).timeLine.content.url;
                if (url != null) {
                    // Android chooses the app that opens the address.
                    ui.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        };
    }
}
