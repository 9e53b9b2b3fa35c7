/*
 * Lists an answer page's accounting-entry rows by giving QBankAnswerFragment's groupOrNum to
 * FenLuRows and passing each row's edits back to the page's per-position setters. Positions run
 * across all groups in turn, and their total is counted by FenLuRows.count.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.qbank.question_bank.bean.FenLuItem;

/**
 * The rows of an accounting-entry title on its answer page.
 */
class AnswerFenLuAdapter extends BaseAdapter implements FenLuRows.Page {
    private final QBankAnswerFragment fragment;

    AnswerFenLuAdapter(QBankAnswerFragment fragment, Context context) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return FenLuRows.count(fragment.groupOrNum);
    }

    @Override
    public Object getItem(int position) {
        return fragment.getFenLuItemByPos(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return FenLuRows.row(parent, position, this, fragment.pleaseSeleSub);
    }

    @Override
    public FenLuItem item(int position) {
        return fragment.getFenLuItemByPos(position);
    }

    @Override
    public void jieDai(int position, String value) {
        fragment.setFenLuItemJieDaiByPos(position, value);
    }

    @Override
    public void subject(int position, String value) {
        // A cleared subject field arrives as null and is stored as pleaseSeleSub. FenLuRows.row
        // then shows that value as an empty field with the same text as its hint.
        fragment.setFenLuItemSubjectNameByPos(position, value == null ? fragment.pleaseSeleSub : value);
    }

    @Override
    public void money(int position, double value) {
        fragment.setFenLuItemMoneyByPos(position, value);
    }
}
