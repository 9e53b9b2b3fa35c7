package com.example.duia.olqbank.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.example.duia.olqbank.adapter.OlqbankChapterListAdapter;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.olqbankbase.R;

import java.util.ArrayList;

/**
 * Chapter practice: the chapters of the subject, each with its papers. A chapter opens once a paper of the chapter
 * before scored 60% or more (the adapter's lock). The screen reaches this page as its f_one_main.
 */
public class OlqbankChapterFragment extends OlqbankBaseFragment {
    public ArrayList<ChapterInfo> chapters;
    public ArrayList<ArrayList<Paper>> paperLists;
    public ListView lv_olqbank_chapter;
    public OlqbankChapterListAdapter adapter;
    public int taps_index;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).f_one_main = this;
        }
    }

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.olqbank_chapter_fragment, null);
        lv_olqbank_chapter = (ListView) view.findViewById(R.id.lv_olqbank_chapter);
        return view;
    }

    @Override
    public void initData() {
        Paper_Dao paperDao = new Paper_Dao(context);
        chapters = (ArrayList<ChapterInfo>) paperDao.getChapterList();
        paperLists = new ArrayList<ArrayList<Paper>>();
        for (ChapterInfo chapter : chapters) {
            paperLists.add((ArrayList<Paper>) paperDao.getPaperListByChapter(chapter.getId()));
        }
        adapter = getChapterAdapter(chapters, paperLists);
        lv_olqbank_chapter.setAdapter(adapter);
    }

    public OlqbankChapterListAdapter getChapterAdapter(ArrayList<ChapterInfo> chapters, ArrayList<ArrayList<Paper>> paperLists) {
        return new OlqbankChapterListAdapter(context, this, chapters, paperLists);
    }

    /** The tab the screen checked; the page is shown again for it. */
    public void set_taps_index(int index) {
        taps_index = index;
        if (lv_olqbank_chapter != null) {
            initData();
        }
    }

    /** The chapter at index was just unlocked: its row is drawn open. */
    public void onLock(int index) {
        adapter.notifyDataSetChanged();
    }
}
