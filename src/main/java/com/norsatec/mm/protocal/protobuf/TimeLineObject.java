/*
 * Serializable timeline entry holding text, a link, an app, a location and content, with a nested
 * holder class for each of the last three. appInfo and content are created eagerly, so they start
 * non-null.
 */
package com.norsatec.mm.protocal.protobuf;

import java.io.Serializable;
import java.util.LinkedList;

public class TimeLineObject implements Serializable {
    public String id;
    public String userName;
    public String contentDesc;
    public int contentDescFlag;
    public String reportData;
    public String linkUrl;
    public String linkTitle;
    public AppInfo appInfo = new AppInfo();
    /**
     * Unlike appInfo and content, this starts null, so readers must check it before reading
     * poiName.
     */
    public Location location;
    public Content content = new Content();

    public static class AppInfo implements Serializable {
        public String appId;
    }

    public static class Location implements Serializable {
        public String poiName;
    }

    public static class Content implements Serializable {
        public int style;
        public int sourceType;
        public String url;
        public String title;
        public String description;
        /**
         * Created empty, so media can be appended directly; insertion order is kept.
         */
        public LinkedList<MediaObj> mediaList = new LinkedList<MediaObj>();
    }
}
