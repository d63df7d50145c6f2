/*
 * Serializable post record. Its like, comment, with-user and stat lists are created empty with the
 * object, so callers can append without null checks, and each list keeps insertion order.
 */
package com.norsatec.mm.protocal.protobuf;

import java.io.Serializable;
import java.util.LinkedList;

public class SnsObject implements Serializable {
    public long id;
    public String userName;
    public LinkedList<SnsCommentInfo> likeUserList = new LinkedList<SnsCommentInfo>();
    public LinkedList<SnsCommentInfo> commentUserList = new LinkedList<SnsCommentInfo>();
    public LinkedList<SnsCommentInfo> withUserList = new LinkedList<SnsCommentInfo>();
    public LinkedList<SnsStatItem> statList = new LinkedList<SnsStatItem>();
}
