/*
 * A scene of type 133 that carries the numbers to add and the numbers to delete; SceneQueue
 * reports its end to the listeners registered for 133.
 */
package com.norsatec.mm.modelfriend;

import com.norsatec.mm.network.MMScene;

import java.util.List;

/** Uploads the phone book numbers added and deleted since the last upload (scene type 133). */
public class NetSceneUploadMobileContact extends MMScene {
    public final List<String> uploadList;
    public final List<String> deleteList;

    public NetSceneUploadMobileContact(List<String> uploadList, List<String> deleteList) {
        // The lists are kept as given, not copied, so later changes the caller makes to them show
        // through these fields.
        this.uploadList = uploadList;
        this.deleteList = deleteList;
    }

    @Override
    public int getType() {
        return 133;
    }
}
