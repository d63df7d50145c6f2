/*
 * Banner data. bannerImage is created eagerly, so it starts non-null, while summary and thumbUrl
 * start null.
 */
package com.norsatec.mm.protocal.proto;

public class EmojiBannerInfo {
    public BannerImage bannerImage = new BannerImage();
    public EmojiGroupItem summary;
    public String thumbUrl;

    public static class BannerImage {
        public String imageUrl;
    }
}
