/*
 * Holds an app id and its intro content as unparsed XML text.
 */
package com.norsatec.mm.protocal.proto;

public class GameIntroInfo {
    public String appId;
    public String xmlContent;
}
