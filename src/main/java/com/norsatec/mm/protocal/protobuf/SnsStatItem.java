/*
 * Serializable holder of one statistic as a long count.
 */
package com.norsatec.mm.protocal.protobuf;

import java.io.Serializable;

public class SnsStatItem implements Serializable {
    public long count;
}
