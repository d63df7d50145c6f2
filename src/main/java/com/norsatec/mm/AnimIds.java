/*
 * Gives the app's animation resource ids as constants, each a copy of the matching R.anim id.
 */
package com.norsatec.mm;

public final class AnimIds {
    public static final int activityEnterAnim = R.anim.activityenteranim;
    public static final int activityExitAnim = R.anim.activityexitanim;
    public static final int pendingEnterAnim = R.anim.pendingenteranim;
    public static final int pendingExitAnim = R.anim.pendingexitanim;
}
