/*
 * Shows the timeline list and opens SnsCommentDetailUI for a post, from a row tap, where the row
 * id serves as the local id, or from a comment tap. While resumed it is registered with the shared
 * change notifier and refreshes the adapter each time a batch of changes ends. Changes made while
 * paused are not heard, so it also refreshes once on every resume.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.sns.model.SnsChangeListener;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.ui.MMActivity;

public class SnsTimeLineUI extends MMActivity implements SnsChangeListener {
    TimelineAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sns_timeline_ui;
    }

    @Override
    protected void initView() {
        setMMTitle(StringIds.sns_timeline_title);
        ListView list = (ListView) findViewById(ViewIds.sns_timeline_list);
        adapter = new TimelineAdapter(this);
        adapter.commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag must be a ContentHolder, and its localId names the post.
                openDetail(((ContentHolder) view.getTag()).localId, 0);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the post's local id, so the adapter's item ids must be
                // local ids. The cast to int keeps only the low 32 bits.
                openDetail((int) id, 0);
            }
        });
    }

    void openDetail(int localId, int commentId) {
        Intent intent = new Intent(this, SnsCommentDetailUI.class);
        intent.putExtra("INTENT_SNS_LOCAL_ID", localId);
        // Comment id 0 means no comment. Example: openDetail(7, 0) sends only local id 7, while
        // openDetail(7, 31) also adds INTENT_FROMSUI and comment id 31.
        if (commentId != 0) {
            intent.putExtra("INTENT_FROMSUI", true);
            intent.putExtra("INTENT_FROMSUI_COMMENTID", commentId);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers before refreshing, so a change made between the two is still heard.
        SnsCore.getChangeNotifier().addListener(this);
        adapter.refresh();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring onResume, so a paused screen gets no change
        // events.
        SnsCore.getChangeNotifier().removeListener(this);
        super.onPause();
    }

    @Override
    public void onChangeStart() {
    }

    /**
     * Start and per-item events are ignored, and the whole list refreshes once in onChangeEnd.
     */
    @Override
    public void onItemChange(String key, boolean removed) {
    }

    @Override
    public void onChangeEnd() {
        adapter.refresh();
    }

    /**
     * Opens the detail screen at one comment of the holder's post. userName and displayName are
     * accepted but not kept, and holder.localId is read at click time, so it follows whichever
     * post the holder shows then.
     */
    class CommentClickListener implements View.OnClickListener {
        private final int commentId;
        private final ContentHolder holder;

        CommentClickListener(String userName, String displayName, int commentId, ContentHolder holder) {
            this.commentId = commentId;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            openDetail(holder.localId, commentId);
        }
    }
}
