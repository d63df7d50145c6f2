/*
 * Serializable description of one media item: its id, link, texts, a source type and a local id.
 */
package com.norsatec.mm.protocal.protobuf;

import java.io.Serializable;

public class MediaObj implements Serializable {
    public String id;
    public String url;
    public String title;
    public String description;
    public int sourceType;
    public int localId;
}
