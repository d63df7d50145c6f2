/*
 * Serializable record of one comment or like entry: author, nickname, reply target, text, and an
 * int id and creation time.
 */
package com.norsatec.mm.protocal.protobuf;

import java.io.Serializable;

public class SnsCommentInfo implements Serializable {
    public String userName;
    public String nickname;
    public String replyUserName;
    public String content;
    public int commentId;
    public int createTime;
}
