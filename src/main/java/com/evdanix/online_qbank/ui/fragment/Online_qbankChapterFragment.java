package com.evdanix.online_qbank.ui.fragment;

import com.evdanix.online_qbank.adapter.Online_qbankChapterlistAdapter;
import com.example.duia.olqbank.adapter.OlqbankChapterListAdapter;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.ui.fragment.OlqbankChapterFragment;

import java.util.ArrayList;

/**
 * Chapter practice of the online bank: every chapter open (the online adapter turns the lock off), papers opening
 * the online answer and report screens; reloaded on every resume.
 */
public class Online_qbankChapterFragment extends OlqbankChapterFragment {

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public OlqbankChapterListAdapter getChapterAdapter(ArrayList<ChapterInfo> chapters, ArrayList<ArrayList<Paper>> paperLists) {
        return new Online_qbankChapterlistAdapter(context, this, chapters, paperLists);
    }
}
