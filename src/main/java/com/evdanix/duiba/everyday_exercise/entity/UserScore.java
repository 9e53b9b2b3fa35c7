package com.evdanix.duiba.everyday_exercise.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 交卷后（或结果公布后）服务器给出的个人成绩，字段同 UserResult
 */
@Table(name = "ExerciseUserResult")
public class UserScore extends UserResult {
}
