/*
 * Holds two tests. The first checks that the answer screen's more-popup collects and then
 * uncollects the current question, with the popup label and the collect table changing together.
 * The second checks that FlowLayout keeps every exam-point tag within the width it is measured at.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View.MeasureSpec;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.R;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.view.FlowLayout;
import com.example.duia.olqbank.view.Olqbank_pop;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class Online_qbank_AnswerActivityTest {

    @Test
    public void collectPopup_collectsAndUncollectsTheQuestion() throws Exception {
        // Installing the bank makes chapter paper 1001 available to open.
        App.backend();
        OnlineBank.open();
        OnlineBank.install();
        Online_qbank_AnswerActivity_ answer = App.open(new Intent(App.app(), Online_qbank_AnswerActivity_.class)
                .putExtra("paperid", 1001).putExtra("collect_source", "chapter").putExtra("title_type", "chapter"));
        UserTitleCollect_Dao collects = new UserTitleCollect_Dao(App.app());

        // The more button shows an Olqbank_pop, and its collect label must read the not-collected
        // text before the first tap.
        answer.findViewById(R.id.olqbank_answer_more).performClick();
        PopupWindow popup = shadowOf(App.app()).getLatestPopupWindow();
        assertTrue(popup instanceof Olqbank_pop);
        TextView label = (TextView) popup.getContentView().findViewById(R.id.collect_string);
        assertEquals("收藏此题", label.getText().toString());
        popup.getContentView().findViewById(R.id.collectTitle).performClick();

        // After the tap, the label switches to the uncollect text and a collect row for the first
        // title exists with source chapter.
        assertTrue(App.waitFor(() -> "取消收藏".equals(label.getText().toString()), Duration.ofSeconds(5)));
        assertNotNull(collects.find_byTitle_ID(answer.titlesList.get(0), "chapter"));

        // A second tap on the same popup uncollects, so the label returns and the row lookup gives
        // null.
        popup.getContentView().findViewById(R.id.collectTitle).performClick();
        assertTrue(App.waitFor(() -> "收藏此题".equals(label.getText().toString()), Duration.ofSeconds(5)));
        assertNull(collects.find_byTitle_ID(answer.titlesList.get(0), "chapter"));
    }

    @Test
    public void examPointTags_stayWithinTheAnalysisWidth() {
        // Three tags, the first and third alike. Measuring at 2000 wide lets each tag take its own
        // width.
        FlowLayout tags = new FlowLayout(App.app(), new ArrayList<>(Arrays.asList("会计职能", "基本职能", "会计职能")), 0);
        tags.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // the second tag opens a row; the third fits beside it only if the spacing between them is left out
        int width = tags.getChildAt(1).getMeasuredWidth() + tags.getChildAt(2).getMeasuredWidth() + 10;
        // Re-measures at width = tag 2 + tag 3 + 10. For example, widths of 80 and 90 give 180,
        // which holds both only if no spacing is added between them.
        tags.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, width, tags.getMeasuredHeight());
        // After layout, every tag's right edge must be at most the width.
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertTrue("tag " + i + " ends at " + tags.getChildAt(i).getRight() + " of " + width, tags.getChildAt(i).getRight() <= width);
        }
    }
}
