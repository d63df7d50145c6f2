/*
 * Holds nothing: its constructor accepts the comment detail screen and keeps no reference to it.
 */
package com.norsatec.mm.plugin.sns.ui;

class TextParserCallback {
    TextParserCallback(SnsCommentDetailUI ui) {
    }
}
