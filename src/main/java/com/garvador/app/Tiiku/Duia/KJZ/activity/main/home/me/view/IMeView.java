/*
 * Display callbacks a presenter drives: loading start, finish and failure, numeric counts, weekly
 * learning flags, a red-dot value, and moves to its sections.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

public interface IMeView {
    void BeforeLoading();
    void setRightNums(int num);
    void setFinishedNum(int num);
    void FillWeekLearns(boolean[] booleen);
    void setLearnedKnowledge(int num);
    void LoadFialed();
    void LoadingFinish();
    void showReddot(int reddot);

    void MypostSelected();
    void MyReplySelected();
    void StoredPost();
    void WeekLearned();
}
