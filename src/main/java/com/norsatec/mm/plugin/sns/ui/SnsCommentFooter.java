/*
 * Inflates the comment footer layout, and setup() wires the send button, the like button and the
 * input's focus handling. setup must run after setLikeListener, because it reads the like listener
 * at that moment. The static drafts map, keyed by snsId, and the static current footer let onPause
 * store the unsent text of the last footer given a post, and setState restores it once. The reply
 * target, a comment id and a user name, stays until clearReplyTarget, and each send passes it to
 * the SendListener.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;

import java.util.HashMap;
import java.util.Map;

/** The comment input under a post: text, like and send; keeps each post's unsent text while paused. */
public class SnsCommentFooter extends LinearLayout {
    public interface SendListener {
        void onSend(String text, int replyCommentId, String replyUserName);
    }

    /**
     * Shared by all footers. Example: onPause with post 42 and text "hi" stores 42 to "hi"; the
     * next setState(42) puts "hi" back and removes the entry, so a draft returns only once.
     */
    private static final Map<Long, String> drafts = new HashMap<Long, String>();
    /**
     * The last footer given setState, and the only one whose text onPause saves.
     */
    private static SnsCommentFooter current;
    private final EditText input;
    private final View likeButton;
    private long snsId;
    private int replyCommentId;
    private String replyUserName;
    private Runnable scrollRunnable;
    private Runnable panelListener;
    private SendListener sendListener;
    private View.OnClickListener likeListener;

    public SnsCommentFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.sns_comment_footer, this);
        input = (EditText) findViewById(ViewIds.comment_input);
        likeButton = findViewById(ViewIds.comment_like);
    }

    public static void onPause() {
        if (current != null) {
            // Empty text is stored too, replacing an older draft for that post.
            drafts.put(current.snsId, current.input.getText().toString());
        }
    }

    public void setState(long snsId) {
        this.snsId = snsId;
        current = this;
        // A post with no draft keeps whatever text the input already has.
        if (drafts.containsKey(snsId)) {
            input.setText(drafts.remove(snsId));
        }
    }

    public void setup() {
        findViewById(ViewIds.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (sendListener != null) {
                    sendListener.onSend(text, replyCommentId, replyUserName);
                }
                // The input is cleared after the listener runs, and also when no listener is set.
                // The reply target is not cleared here.
                clearInput();
            }
        });
        // Reads likeListener now, so a listener set later by setLikeListener is not attached until
        // setup runs again.
        likeButton.setOnClickListener(likeListener);
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // On gaining focus the panel runnable runs first, then the scroll runnable, which
                // runs only when a reply target is set.
                if (focused && panelListener != null) {
                    panelListener.run();
                }
                if (focused && hasReplyTarget() && scrollRunnable != null) {
                    scrollRunnable.run();
                }
            }
        });
    }

    public void setReplyState(boolean replying) {
        // Replying hides the like button, and leaving the reply state shows it again.
        likeButton.setVisibility(replying ? View.GONE : View.VISIBLE);
    }

    public boolean hasReplyTarget() {
        return replyUserName != null;
    }

    public boolean canReplyTo(String userName) {
        // Example: with "hi" typed and user a as the target, canReplyTo("a") is true and
        // canReplyTo("b") is false. userName must not be null.
        return input.getText().length() == 0 || userName.equals(replyUserName);
    }

    public void setReplyTarget(String hint, int commentId, String userName) {
        // Only the hint changes, and any text already in the input stays.
        setHint(hint);
        replyCommentId = commentId;
        replyUserName = userName;
    }

    public void clearReplyTarget() {
        // The hint and the like button are left as they are. They change only through setHint and
        // setReplyState.
        replyCommentId = 0;
        replyUserName = null;
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    void clearInput() {
        input.setText("");
    }

    void focusInput() {
        input.requestFocus();
    }

    public void setScrollRunnable(Runnable scrollRunnable) {
        this.scrollRunnable = scrollRunnable;
    }

    public void setPanelListener(Runnable panelListener) {
        this.panelListener = panelListener;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setLikeListener(View.OnClickListener likeListener) {
        this.likeListener = likeListener;
    }
}
