/*
 * Builds the click listeners for timeline items, each reading the ContentTag on the clicked view.
 * playingId is static, so at most one post plays across all handlers, and playStateCallback lets
 * the owner redraw after it changes.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Taps on a post's media: the play button toggles which post plays, the media opens its link. */
class ItemClickHandler {
    private static String playingId;
    final View.OnClickListener playClickListener;
    final View.OnClickListener contentClickListener;
    final View.OnClickListener albumClickListener;

    ItemClickHandler(final Activity activity, final Runnable playStateCallback) {
        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = ((ContentTag) view.getTag()).timeLine.id;
                // Example: tapping post "a" while "a" plays clears playingId; tapping "b" while
                // "a" plays switches to "b". The callback runs in both cases.
                playingId = isPlaying(id) ? null : id;
                playStateCallback.run();
            }
        };
        contentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ((ContentTag) view.getTag()).timeLine.content.url;
                // Content without a url ignores the tap.
                if (url != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        };
        // Album taps behave exactly like content taps, since they use the same listener instance.
        albumClickListener = contentClickListener;
    }

    static boolean isPlaying(String id) {
        // A null id is never playing, even when nothing plays.
        return id != null && id.equals(playingId);
    }
}
