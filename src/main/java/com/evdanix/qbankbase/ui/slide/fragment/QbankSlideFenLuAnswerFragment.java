/*
 * Shows the answer title's fenlu groups in one of two lists, chosen by paper state: an editable
 * one that writes changes back to the answer title, or a non-editable one. Both lists get the same
 * data from getUserFenluAnswers.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.QbankFenLuNotEditableRecyclerView;
import com.evdanix.qbankbase.view.QbankFenLuRecyclerView;

import java.util.List;

public class QbankSlideFenLuAnswerFragment extends QbankSlideBaseFragment {
    private QbankFenLuRecyclerView mQbankSlideFenluQfv;
    private QbankFenLuNotEditableRecyclerView mQbankSlideFenluNoEditableQfv;
    private View view;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(QbankConfig.layout.fragment_slide_fenlu_answer, container, false);
        initView(mView);
        initListener();
        initData();
        return mView;
    }

    private void initView(View view) {
        mQbankSlideFenluQfv = (QbankFenLuRecyclerView) view.findViewById(QbankConfig.id.qbank_slide_fenlu_qfv);
        mQbankSlideFenluNoEditableQfv = (QbankFenLuNotEditableRecyclerView) view.findViewById(QbankConfig.id.qbank_slide_fenlu_no_editable_qfv);
        // Paper states 0 and 2 show the editable list; any other state, such as 100, shows the
        // read-only list instead, and the other list is hidden.
        if(getPaperState() != 2 && getPaperState() != 0){
            mQbankSlideFenluNoEditableQfv.setVisibility(View.VISIBLE);
            mQbankSlideFenluQfv.setVisibility(View.GONE);
        }else{
            mQbankSlideFenluNoEditableQfv.setVisibility(View.GONE);
            mQbankSlideFenluQfv.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mQbankSlideFenluQfv.setOnUserFenLuAnswerChangeListener(new QbankFenLuRecyclerView.Listener(){

            @Override
            public void onAnswerChanged(List<Title.FenluGroup> groups) {
                // Each edit hands the whole group list back together with the paper state, so the
                // title's fenlu answers track what the editable list last reported.
                getAnswerTitle().setUserFenluAnswers(groups, getPaperState());
            }
        });
    }

    /**
     * Both lists are filled whichever one is visible, so the hidden list holds the same groups.
     */
    private void initData() {
        mQbankSlideFenluQfv.setFenLuData(getAnswerTitle().getUserFenluAnswers());
        mQbankSlideFenluNoEditableQfv.setFenLuData(getAnswerTitle().getUserFenluAnswers());
    }
}
