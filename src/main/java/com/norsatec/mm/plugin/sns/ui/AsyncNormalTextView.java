/*
 * Text view for a post's body. It records the post's localId and its holder, and it hides itself
 * when there is no text.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AsyncNormalTextView extends TextView {
    ContentHolder holder;
    int localId;

    public AsyncNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content, int localId, TimelineAdapter adapter, int flag) {
        this.localId = localId;
        // Uses GONE rather than INVISIBLE so that null or zero-length content takes no space in
        // the row.
        setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
        setText(content);
    }

    public void setHolder(ContentHolder holder) {
        this.holder = holder;
    }

    public void setContentListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
