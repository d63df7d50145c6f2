/*
 * A scene of type 455 that carries a scene type, a query and an offset for paging. When an answer
 * arrives, setResponse keeps the accounts and the "more" flag and moves the offset past them. The
 * same object can then be sent again to fetch the next page.
 */
package com.norsatec.mm.plugin.brandservice.scene;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.protocal.message.ProtocolItem;

import java.util.LinkedList;

/** Searches biz accounts (scene type 1) or asks for recommended ones (0), from an offset. */
public class SearchRequest extends MMScene {
    public static final int TYPE = 455;
    private final int sceneType;
    private final String query;
    /**
     * Not final, because each answer moves it forward.
     */
    private int offset;
    private LinkedList<ProtocolItem> bizList;
    private int resultType;

    public SearchRequest(int sceneType, String query, int offset) {
        this.sceneType = sceneType;
        this.query = query;
        this.offset = offset;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getQuery() {
        return query;
    }

    public int getOffset() {
        return offset;
    }

    public LinkedList<ProtocolItem> getBizList() {
        return bizList;
    }

    /** 1 when the server holds more results, 0 at the end. */
    public int getResultType() {
        return resultType;
    }

    /** The server's answer; sending this request again continues after it. */
    public void setResponse(LinkedList<ProtocolItem> bizList, int resultType) {
        this.bizList = bizList;
        this.resultType = resultType;
        // From offset 0, an answer of 10 accounts makes it 10, and an empty list leaves it
        // unchanged; bizList must not be null here.
        offset += bizList.size();
    }
}
