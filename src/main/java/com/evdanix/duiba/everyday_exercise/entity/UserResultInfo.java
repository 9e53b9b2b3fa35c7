/*
 * Pair of a question id and the answer given to it, with getters only.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import java.io.Serializable;

/**
 * 用户对一道题的作答
 */
public class UserResultInfo implements Serializable {
    private int titleId;
    private String answer;

    public int getTitleId() {
        return titleId;
    }

    public String getAnswer() {
        return answer;
    }
}
