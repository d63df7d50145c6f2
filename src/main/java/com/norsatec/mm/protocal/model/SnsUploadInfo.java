/*
 * Serializable holder of an upload's coordinates, place name and an error type code.
 */
package com.norsatec.mm.protocal.model;

import java.io.Serializable;

public class SnsUploadInfo implements Serializable {
    public float latitude;
    public float longitude;
    public String locationName;
    public int errorType;
}
