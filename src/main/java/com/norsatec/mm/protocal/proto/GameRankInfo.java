/*
 * One ranking entry: a nickname and its integer score.
 */
package com.norsatec.mm.protocal.proto;

public class GameRankInfo {
    public String nickName;
    public int score;
}
