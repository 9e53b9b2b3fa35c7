/*
 * Tests the screen for asking about one title in the forum. setUp signs in, registers user 1001
 * with KJBUtils, loads paper 201 and waits until title 2001 is stored; open then passes that title
 * object as the title extra. One test types a question and submits, then waits for the backend log
 * to record a publishTopicNew call. The other seeds the TITLE_ID_SENDED preference with a list
 * that contains 2001 and checks that submitting only shows a toast and sends nothing.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.shows;
import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.common.prefs.SpConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.TitlesDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class NewsSendActivityTest {
    /**
     * Kept from setUp so that the tests can read the request log of the backend started for them.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        QbankTests.signIn();
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "student", "");
        new ServerApi().loadPaper(201, 1001, null);
        // Polls because loadPaper stores its titles asynchronously; open reads title 2001 from the
        // DAO.
        assertTrue(until(() -> new TitlesDao().getTitlesByTitleId(2001) != null));
    }

    static NewsSendActivity open() {
        Intent intent = new Intent(App.app(), NewsSendActivity.class);
        intent.putExtra("title", new TitlesDao().getTitlesByTitleId(2001));
        return App.open(intent);
    }

    @Test
    public void help_isAskedInTheSubjectsForum() {
        NewsSendActivity screen = open();
        assertTrue(shows(screen, "解析看不懂,求助答疑论坛"));
        assertTrue(shows(screen, "A银行存款"));

        ((EditText) screen.findViewById(IdRes.et_answer_content)).setText("为什么银行存款是资产呢");
        screen.findViewById(IdRes.btn_submit).performClick();

        assertTrue(until(() -> backend.log.stream().anyMatch(line -> line.endsWith("/duibaApp/publishTopicNew"))));
    }

    @Test
    public void aTitleAskedBefore_isNotAskedAgain() {
        // The stored comma-separated list already holds 2001, the title opened below, so
        // submitting must be refused.
        SpConfig.putString(App.app(), "TITLE_ID_SENDED", "2003,2001");
        NewsSendActivity screen = open();
        ((EditText) screen.findViewById(IdRes.et_answer_content)).setText("为什么银行存款是资产呢");

        screen.findViewById(IdRes.btn_submit).performClick();

        assertEquals("这道题已经求助过了", ShadowToast.getTextOfLatestToast());
        // Lets queued work run for a second, so a request, if one were sent, would reach the log
        // before the negative check.
        App.idle(java.time.Duration.ofSeconds(1));
        assertFalse(backend.log.stream().anyMatch(line -> line.endsWith("/duibaApp/publishTopicNew")));
    }
}
