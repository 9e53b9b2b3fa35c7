package com.evdanix.mock.entity;

/**
 * A statistic of the mock contest: where (buryPosition) the user acted on which activity.
 */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String activityUid;
    public String buryPosition;
    public String userId;
}
