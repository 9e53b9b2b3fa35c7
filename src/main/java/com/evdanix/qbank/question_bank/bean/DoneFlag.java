package com.evdanix.qbank.question_bank.bean;

/**
 * Whether the user has done a subject's papers, as the subject list reports it.
 */
public class DoneFlag {
}
