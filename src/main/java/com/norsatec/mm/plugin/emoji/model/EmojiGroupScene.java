/*
 * Network scene of type 411 for one page of packs. It carries the request type and the buffer sent
 * with it. The response stores the page info and the buffer for the next page. To page on, build a
 * new scene with the previous scene's getContinueBuffer().
 */
package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.network.MMScene;

/**
 * Asks for a page of packs (411): request type 1 the store, 2 the paid packs, 3 the user's packs.
 * A page after the first carries the continue buffer of the page before.
 */
public class EmojiGroupScene extends MMScene {
    private final int requestType;
    private final byte[] pageBuffer;
    /**
     * Starts as an empty info, so getGroupInfo never returns null before setResponse.
     */
    private EmojiGroupInfo groupInfo = new EmojiGroupInfo();
    private byte[] continueBuffer;

    public EmojiGroupScene(int requestType, int scene) {
        this(requestType, null, scene);
    }

    public EmojiGroupScene(int requestType, byte[] requestBuffer, int scene) {
        this.requestType = requestType;
        this.pageBuffer = requestBuffer;
    }

    @Override
    public int getType() {
        return 411;
    }

    public int getRequestType() {
        return requestType;
    }

    /** The continue buffer this request carries, null for the first page. */
    public byte[] getPageBuffer() {
        return pageBuffer;
    }

    public EmojiGroupInfo getGroupInfo() {
        return groupInfo;
    }

    /** The buffer that asks for the next page, null after the last. */
    public byte[] getContinueBuffer() {
        return continueBuffer;
    }

    public void setResponse(EmojiGroupInfo groupInfo, byte[] continueBuffer) {
        this.groupInfo = groupInfo;
        this.continueBuffer = continueBuffer;
    }
}
