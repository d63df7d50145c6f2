/*
 * A request for one post's details: an SnsScene of type 210 for the given server post id.
 */
package com.norsatec.mm.plugin.sns.model;

public class SnsDetailScene extends SnsScene {
    public SnsDetailScene(long snsId) {
        super(210, snsId);
    }
}
