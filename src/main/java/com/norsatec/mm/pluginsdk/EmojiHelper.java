package com.norsatec.mm.pluginsdk;

/** Whether an emoji is being previewed under a finger, so that others leave the touch alone. */
public final class EmojiHelper {
    private volatile boolean previewing;

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }
}
