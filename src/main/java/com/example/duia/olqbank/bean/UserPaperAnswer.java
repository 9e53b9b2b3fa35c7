package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * One answer the user gave in a paper of the question bank: the paper (user_paper_id) and whether the answer was
 * right (second_is_right 1).
 */
@Table(name = "UserPaperAnswer")
public class UserPaperAnswer {
    private int id;
    private int user_paper_id;
    private int second_is_right;
}
