package com.norsatec.mm.storage;

/** Told when a group row asks for its group to be deleted. */
public interface EmojiSettingsListener {
    void onGroupDelete(String productId);
}
