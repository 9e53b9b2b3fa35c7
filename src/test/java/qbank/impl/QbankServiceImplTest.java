/*
 * Drives the question bank's service under Robolectric against the local backend, which is reset
 * with subject 1001 chosen and user 2005 logged in before each test and logged out after. The
 * answer helper turns the service's listener callbacks into plain return values by pumping the
 * main thread until one arrives, so a test can chain a fetch, a delete and a second fetch. One
 * test hands in a paper through the answer screen and reads it back as a record and a report
 * pop-up. Another checks which screens the open methods start, and a third hosts a video question
 * fragment and closes it.
 */
package qbank.impl;

import static com.evdanix.qbankbase.QbankTesting.click;
import static com.evdanix.qbankbase.QbankTesting.clickDialogButton;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.evdanix.qbank.ui.report.QbankPosterShareActivity;
import com.evdanix.qbank.videoanswer.QbankVideoAnswerFragment;
import com.evdanix.qbank_transfer.QbankServeListener;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.QbankTransferService;
import com.evdanix.qbank_transfer.bean.QuestionRecordEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.home.QBankHomeActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testsupport.App;

/** The question bank's service as the app gets it: its data, its screens and its video question fragments. */
@RunWith(RobolectricTestRunner.class)
public class QbankServiceImplTest {
    private QbankTransferService service;

    @Before
    public void setUp() {
        App.backend();
        QbankTesting.chooseSubject(1001, "会计基础");
        QbankTesting.login(2005);
        // Looked up once per test, after the subject and login are set.
        service = QbankTransferHelper.getService();
    }

    @After
    public void tearDown() {
        QbankTesting.logout();
    }

    /**
     * Passes a listener to the service call, then pumps the main thread through App.waitFor for up
     * to ten seconds of real time until onSuccess or onError fires. A timeout fails the assertion
     * instead of returning. The first success value is returned, or null after an error.
     */
    private static <T> T answer(java.util.function.Consumer<QbankServeListener<T>> call) {
        final List<T> got = new ArrayList<>();
        // A one-element array because the anonymous listener can only capture effectively final
        // locals, yet must set the flag.
        final boolean[] failed = new boolean[1];
        call.accept(new QbankServeListener<T>() {
            @Override
            public void onSuccess(T t) {
                // Kept in a list so that a success carrying null still counts as an answer and
                // ends the wait.
                got.add(t);
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        assertTrue(App.waitFor(() -> !got.isEmpty() || failed[0], Duration.ofSeconds(10)));
        // Null here means either onError fired or the success value itself was null; callers can't
        // tell these apart.
        return got.isEmpty() ? null : got.get(0);
    }

    @Test
    public void aFinishedPaperIsARecordWithItsReportPopUpUntilItIsDeleted() {
        // a finished paper becomes a record with its report pop-up
        QbankTesting.grantStorage();
        // App.open creates, starts and resumes the activity from the intent's component, as the
        // system would.
        QbankAnswerActivity paper = App.open(new Intent(App.app(), QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 5).putExtra("QBANK_PRIMARY_KEY", "1101"));
        // waitForText waits until the option's text is shown, i.e. until the paper has loaded,
        // before clicking it.
        click(waitForText(paper, "A. 应收账款"));
        paper.findViewById(R.id.qbank_title_iv_jiaojuan).performClick();
        clickDialogButton("交卷");
        // Handing in must lead straight to the report screen; waitForNext returns whatever
        // activity the app started next.
        assertTrue(QbankTesting.waitForNext() instanceof QbankAnswerReportActivity);

        List<QuestionRecordEntity> records = answer(l -> service.fetchRecords(1001, 1, 10, l));
        // Exactly one record is expected because App.backend() reset the backend's state in setUp,
        // so only this paper exists.
        assertEquals(1, records.size());
        assertEquals("总论 练习一", records.get(0).getPaperName());
        assertEquals(2.0, records.get(0).getScore(), 0);
        // The pop-up is fetched by the userPaperId of the record just read.
        ReportPopEntity pop = answer(l -> service.fetchReportPop(records.get(0).getUserPaperId(), l));
        assertEquals("总论 练习一", pop.getTitle());

        // The listener's type is written out so that T is String here, rather than being inferred
        // from the call as in the other answer calls.
        String deleted = answer((QbankServeListener<String> l) -> service.deleteHomework(records.get(0).getUserPaperId(), new HashMap<>(), l));
        assertEquals("1", deleted);
        List<QuestionRecordEntity> left = answer(l -> service.fetchRecords(1001, 1, 10, l));
        // Reading the records again after the delete shows the removal took effect on the backend.
        assertTrue(left.isEmpty());
    }

    @Test
    public void theServiceOpensTheBanksScreens() {
        service.openHome();
        // getNextStartedActivity takes the intent off the queue, so each assertion sees the one
        // started by the call just before it.
        assertEquals(QBankHomeActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        service.openHistory();
        assertEquals(QbankTestRecordActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        service.openPosterShare();
        // App.next opens the poster share activity for real; opening it starts a chooser intent,
        // checked on the next line.
        assertTrue(App.next() instanceof QbankPosterShareActivity);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(App.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void aVideoQuestionShowsOverItsHostAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment question = service.createVideoFragment("1101", 1, new ArrayList<>());
        assertTrue(question instanceof QbankVideoAnswerFragment);
        // commitNow attaches the fragment synchronously, so its views exist when waitForText
        // searches the host's window.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, question).commitNow();
        assertNotNull(waitForText(host, "A. 短期借款"));
        assertTrue(service.closeTopVideoFragment(host.getSupportFragmentManager()));
        // Idles the main looper for 100 ms of virtual time so queued work runs before the fragment
        // list is checked.
        App.idle(Duration.ofMillis(100));
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
