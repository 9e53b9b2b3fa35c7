/*
 * Tests that rows made offline are sent to the server and renumbered, and that question bank
 * requests use https. The first test saves a sheet, two answers, a collected title and a wrong
 * row, all with negative ids. It then opens the chapter screen and polls allSynced for each type
 * until every id is non-negative. It also checks that each answer points to the sheet's new id and
 * that the backend log records the submit and chapter-record endpoints. The second test registers
 * a backend handler that records the scheme of the getUserPapers request sent by
 * ServerApi.syncAnswers.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.db.DB;
import com.lidroid.xutils.DbUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.App;

/** The DAOs' unsynced rows (negative ids) are sent when the chapter screen opens, and take the server's ids. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Returns false for an empty table or a read error, so polling ends only once rows exist and
     * no id is negative.
     */
    private static boolean allSynced(DbUtils db, Class<?> type) {
        try {
            List<?> rows = db.findAll(type);
            if (rows.isEmpty()) return false;
            for (Object row : rows) {
                // Each of the four bean types is cast separately to read its id; any other row is
                // treated as a UserTitleWrong.
                int id = row instanceof UserPaper ? ((UserPaper) row).getId() : row instanceof UserPaperAnswer ? ((UserPaperAnswer) row).getId()
                        : row instanceof UserTitleCollect ? ((UserTitleCollect) row).getId() : ((UserTitleWrong) row).getId();
                if (id < 0) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void unsyncedRows_areSentAndRenumberedWhenTheChapterScreenOpens() throws Exception {
        Backend backend = App.backend();
        QbankTests.signIn();
        DbUtils db = DB.getDB(App.app());
        // Both answers below name -1, this sheet's local id, as their sheet.
        db.save(new UserPaper(-1, 1, "会计基础", 1, 201, 1001, 0L, 1L, 60, 5.0, 3, 2.0, 1, 3, 0));
        db.save(new UserPaperAnswer(-1, -1, 2001, 1, "B", 0, 0L, 0L, 0, 0.0));
        db.save(new UserPaperAnswer(-2, -1, 2003, 3, "错误", 1, 0L, 0L, 0, 1.0));
        UserTitleCollect collect = new UserTitleCollect(1, "会计基础", 1, 201, 1001, 2002, 2, 0L);
        collect.setId(-1);
        db.save(collect);
        db.save(new UserTitleWrong(-1, 1, "会计基础", 1, 201, 1001, 2001, 1, 0L, "B", 1));

        Intent intent = new Intent(App.app(), CourseCategoryActivity.class);
        intent.putExtra("kemu", 1);
        intent.putExtra("skuId", 1);
        intent.putExtra("kemu_name", "会计基础");
        App.open(intent);

        assertTrue(until(() -> allSynced(db, UserPaper.class) && allSynced(db, UserPaperAnswer.class)
                && allSynced(db, UserTitleCollect.class) && allSynced(db, UserTitleWrong.class)));
        // The first stored sheet, whose id is the server's by now.
        UserPaper sheet = db.findAll(UserPaper.class).get(0).getClass() == UserPaper.class ? (UserPaper) db.findAll(UserPaper.class).get(0) : null;
        for (Object answer : db.findAll(UserPaperAnswer.class)) {
            // The answers were saved with sheet id -1, so each one must have been moved to the
            // sheet's new id.
            assertEquals(sheet.getId(), (int) ((UserPaperAnswer) answer).getUserPaperId());
        }
        // the server keeps the sheet: it counts in the subject's numbers and in the chapter's record
        assertTrue(until(() -> backend.log.stream().anyMatch(line -> line.endsWith("/tiku/getChapterRecords"))));
        assertTrue(backend.log.stream().anyMatch(line -> line.endsWith("/tiku/submitUserPaper")));
    }

    @Test
    public void questionBankCallsTravelOverTls() {
        Backend backend = App.backend();
        List<String> schemes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records the request's scheme and answers with state 0 and an empty resInfo list.
        backend.on("/tiku/getUserPapers", r -> {
            schemes.add(r.scheme);
            return "{\"state\":0,\"resInfo\":[]}";
        });
        // Calls syncAnswers with user 1001, a null callback and true; only the scheme of the
        // request matters here.
        new com.evdanix.qbank.question_bank.constant.ServerApi().syncAnswers(1001, null, true);
        assertTrue(until(() -> !schemes.isEmpty()));
        assertEquals("https", schemes.get(0));
    }
}
