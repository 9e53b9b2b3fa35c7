/*
 * Shows the accounting-entry rows of either a redo page or an analysis page through FenLuRows,
 * whichever the constructor was given. On a redo page, edits go through its per-position setters.
 * On an analysis page, they are written straight into the FenLuItem that the page returns.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.qbank.question_bank.bean.FenLuItem;

/**
 * The rows of an accounting-entry title on its redo page, or on its analysis page when it is a collected title.
 */
class FenLuAdapter extends BaseAdapter implements FenLuRows.Page {
    /**
     * Exactly one of the two page fields is set, by whichever constructor was used; every method
     * checks fragment for null and otherwise uses solutionFragment.
     */
    private final QBankWrongQuesFragment fragment;
    private final QBankSolutionFragment solutionFragment;

    FenLuAdapter(QBankWrongQuesFragment fragment, Context context) {
        this.fragment = fragment;
        this.solutionFragment = null;
    }

    FenLuAdapter(QBankSolutionFragment fragment, Context context) {
        this.fragment = null;
        this.solutionFragment = fragment;
    }

    @Override
    public int getCount() {
        return FenLuRows.count(fragment != null ? fragment.groupOrNum : solutionFragment.groupOrNum);
    }

    @Override
    public Object getItem(int position) {
        return item(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return FenLuRows.row(parent, position, this, fragment != null ? fragment.pleaseSeleSub : solutionFragment.pleaseSeleSub);
    }

    @Override
    public FenLuItem item(int position) {
        return fragment != null ? fragment.getFenLuItemByPos(position) : solutionFragment.getFenLuItemByPos(position);
    }

    @Override
    public void jieDai(int position, String value) {
        if (fragment != null) fragment.setFenLuItemJieDaiByPos(position, value);
        else item(position).setJieDai(value);
    }

    @Override
    public void subject(int position, String value) {
        // A null subject from a cleared field becomes the owning page's pleaseSeleSub, which
        // FenLuRows.row then shows as an empty field under that hint.
        if (fragment != null) fragment.setFenLuItemSubjectNameByPos(position, value == null ? fragment.pleaseSeleSub : value);
        else item(position).setSubjectName(value == null ? solutionFragment.pleaseSeleSub : value);
    }

    @Override
    public void money(int position, double value) {
        // Empty or unparsable amounts arrive here as 0, which FenLuRows.row shows as a blank
        // field.
        if (fragment != null) fragment.setFenLuItemMoneyByPos(position, value);
        else item(position).setMoney(value);
    }
}
