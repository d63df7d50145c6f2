package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.protocal.proto.GameRankInfo;

import java.util.LinkedList;
import java.util.List;

/** The friends' ranks in a game: nickname and score, best first as the server sends them. */
final class RankAdapter extends BaseAdapter {
    private final Context context;
    private final LinkedList<GameRankInfo> ranks = new LinkedList<>();
    private View.OnClickListener listener;

    RankAdapter(Context context) {
        this.context = context;
    }

    void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    void setData(List<GameRankInfo> data) {
        ranks.clear();
        ranks.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public GameRankInfo getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        GameRankInfo rank = ranks.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText((position + 1) + ". " + rank.nickName);
        ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(rank.score));
        row.setTag(position);
        row.setOnClickListener(listener);
        return row;
    }
}
