package com.evdanix.qbankbase.core.constants;

/**
 * What the subject picker does after a subject is chosen: TASK_HOME opens the question bank's
 * home; any other task returns to the caller.
 */
public class QbankTaskConstants {
    public static final String TASK_HOME = "TASK_HOME";
}
