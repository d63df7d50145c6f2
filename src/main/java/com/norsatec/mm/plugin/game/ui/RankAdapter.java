/*
 * Feeds a list of GameRankInfo rows. setData replaces the whole list and redraws, and getView
 * numbers each row from 1 and puts the score on the second line. Every row carries its position as
 * its tag and gets the one shared click listener, so a listener can read the tag to tell which
 * rank was tapped.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatec.mm.protocal.proto.GameRankInfo;

import java.util.List;

/** The friends' ranks in a game: nickname and score, best first as the server sends them. */
final class RankAdapter extends GameListAdapter<GameRankInfo> {
    /**
     * Null until setListener is called; a row takes whichever listener is current when it is next
     * bound.
     */
    private View.OnClickListener listener;

    RankAdapter(Context context) {
        super(context);
    }

    void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    void setData(List<GameRankInfo> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        // The first line is the rank followed by the nickname: position 0 with nickname Ann shows
        // "1. Ann".
        GameRankInfo rank = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText((position + 1) + ". " + rank.nickName);
        ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(rank.score));
        // The tag is the boxed Integer position, which click handlers read back to find the entry.
        row.setTag(position);
        row.setOnClickListener(listener);
        return row;
    }
}
