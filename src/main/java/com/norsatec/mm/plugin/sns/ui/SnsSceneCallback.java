/*
 * Takes the detail screen but keeps no reference to it and has no behavior.
 */
package com.norsatec.mm.plugin.sns.ui;

class SnsSceneCallback {
    SnsSceneCallback(SnsCommentDetailUI ui) {
    }
}
