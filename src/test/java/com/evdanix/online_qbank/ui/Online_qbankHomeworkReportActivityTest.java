/*
 * Each test saves a handed-in homework paper for 3001 through reportOf and then opens the report
 * on it. The score the screen shows therefore comes from that stored row.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Userpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

/** The report of a handed-in homework paper: its score, and the WeChat share offered to non-VIP users under 60. */
@RunWith(RobolectricTestRunner.class)
public class Online_qbankHomeworkReportActivityTest {

    @Before
    public void setUp() {
        App.backend();
        OnlineBank.open();
    }

    /**
     * Builds a status-3 paper of 4 questions whose right count is score / 25, truncated: 50 gives
     * 2 right, 75 gives 3.
     */
    private static Online_qbankHomeworkReportActivity_ reportOf(double score) {
        Userpaper paper = new Userpaper();
        paper.setId(-1);
        paper.setPaper_id(3001);
        paper.setStatus(3);
        paper.setScore_rate(score);
        paper.setGetScore(score);
        paper.setRight_count((int) (score / 25));
        paper.setTitle_count(4);
        new OnlineUserpaper_Dao(App.app()).saveBy_userpaper(paper);
        // The intent carries only the paper id and title type; the row saved just above is the one
        // for paper 3001.
        return App.open(new Intent(App.app(), Online_qbankHomeworkReportActivity_.class).putExtra("paperid", 3001).putExtra("title_type", "4"));
    }

    @Test
    public void nonVipUnder60_isOfferedTheShare() {
        Online_qbankHomeworkReportActivity_ report = reportOf(50);

        String texts = App.texts(report);
        // A score of 50 must show as 50% and 2 of 4 right, with the share button visible and the
        // tip layout gone.
        assertTrue(texts, texts.contains("50%"));
        assertTrue(texts.contains("答对2/4题"));
        assertEquals(View.VISIBLE, report.findViewById(R.id.olqbank_tiku_weixin_shear).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.online_tishi_layout).getVisibility());
    }

    @Test
    public void sixtyOrMore_passesWithoutTheShare() {
        Online_qbankHomeworkReportActivity_ report = reportOf(75);

        // 75 is at least 60, so the share is hidden and the pass text shows.
        assertEquals(View.GONE, report.findViewById(R.id.olqbank_tiku_weixin_shear).getVisibility());
        assertTrue(App.texts(report).contains("恭喜合格"));
    }

    @Test
    public void vipUnder60_isNotOfferedTheShare() {
        // The cached user is made VIP before the report opens, so a score of 50 alone is not
        // enough to offer the share.
        Cache.getUser().setVip("1");

        Online_qbankHomeworkReportActivity_ report = reportOf(50);

        assertEquals(View.GONE, report.findViewById(R.id.olqbank_tiku_weixin_shear).getVisibility());
    }
}
