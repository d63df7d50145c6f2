/*
 * Draws a user name in fake bold and hands the name to the listener when it is tapped.
 */
package com.norsatec.mm.pluginsdk.ui.applet;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UserNameSpan extends ClickableSpan {
    public interface NameClickListener {
        void onNameClick(String userName);
    }

    private final String userName;
    private final NameClickListener listener;

    public UserNameSpan(Context context, String userName, NameClickListener listener) {
        this.userName = userName;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is not checked for null, so one must be given.
        listener.onNameClick(userName);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super is not called, so the link colour and underline that ClickableSpan would draw are
        // not applied.
        paint.setFakeBoldText(true);
    }
}
