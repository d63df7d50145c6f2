/*
 * Sizes smiley images from the target view's text size, truncated to whole pixels, and adds web
 * link spans on top of the converted text.
 */
package com.norsatec.mm.pluginsdk;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import com.norsatec.mm.smiley.SmileyHelper;

/** Turns a text into its shown form: smileys, then web links. */
public class SpanTextParser {
    private final Context context;

    public SpanTextParser(Context context) {
        this.context = context;
    }

    public SpannableString parse(TextView view) {
        // toString drops any spans already in the view's text, so parsing starts from plain text.
        return toSpannable(view, view.getText().toString());
    }

    public SpannableString toSpannable(TextView view, String text) {
        SpannableString span = new SpannableString(SmileyHelper.getSmileyText(context, text, (int) view.getTextSize(), false));
        Linkify.addLinks(span, Linkify.WEB_URLS);
        return span;
    }
}
