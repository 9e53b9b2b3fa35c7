/*
 * Uploads homework records kept on the device, on the IntentService's worker thread, then saves
 * them again under the ids the server returns. The sync_type extra picks the job: papers with
 * their answers and answer items, or wrong entries with their answer items. Each job sends one
 * request body and builds old-to-new id maps from the reply. It then deletes the old local rows
 * and saves the same objects again with new ids, remapped foreign keys and sync 1. The outcome
 * reaches listeners only through a ResultEvent on the default EventBus.
 */
package com.evdanix.online_qbank.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evdanix.online_qbank.api.Constants;
import com.evdanix.online_qbank.bean.OnlineUploadErrorsBean;
import com.evdanix.online_qbank.bean.OnlineUploadUserPapersBean;
import com.evdanix.online_qbank.bean.OnlineUserWrongAnswerItem;
import com.evdanix.online_qbank.bean.ResultEvent;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswerItem_Dao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.db.OnlineUserWrongAnswerItem_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.retrofit.RetrofitUtil;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.bean.Userpaper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads what the user did in homework papers (sync_type 1: handed-in papers with their answers, uploadUserpapers;
 * 3: the wrong-question book, uploadErrors). The server gives each local row (negative id) its id; the rows are
 * stored again under it with sync 1. The outcome goes out as a ResultEvent (4 / -4 papers, 3 / -3 wrong questions).
 */
public class XiaomieSyncService extends IntentService {

    /**
     * IntentService needs a constructor with no arguments; the name labels its worker thread.
     */
    public XiaomieSyncService() {
        super("XiaomieSyncService");
    }

    /**
     * syncType should equal Constants.PAPER_SYNC or Constants.WRONG_SYNC; any other value makes
     * the service do nothing and post no event.
     */
    public static void start(Context context, int syncType) {
        context.startService(new Intent(context, XiaomieSyncService.class).putExtra("sync_type", syncType));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set first because both jobs read the user id and sku code from Cache.
        Cache.setContext(getApplicationContext());
        // A null intent or a missing extra gives 0.
        int syncType = intent == null ? 0 : intent.getIntExtra("sync_type", 0);
        if (syncType == Constants.PAPER_SYNC) {
            // Success posts 4 and failure -4, so a listener can tell the job and the outcome from
            // one number.
            EventBus.getDefault().post(new ResultEvent(syncPapers() ? 4 : -4));
        } else if (syncType == Constants.WRONG_SYNC) {
            EventBus.getDefault().post(new ResultEvent(syncWrongs() ? 3 : -3));
        }
    }

    /**
     * Returns true when nothing is pending or when the upload and local rewrite both ran. Returns
     * false on an exception, a null body, a nonzero state or a missing resInfo, and then leaves
     * the local rows unchanged.
     */
    private boolean syncPapers() {
        OnlineUserpaper_Dao paperDao = new OnlineUserpaper_Dao(this);
        OnlineUserPaperAnswer_Dao answerDao = new OnlineUserPaperAnswer_Dao(this);
        OnlineUserPaperAnswerItem_Dao itemDao = new OnlineUserPaperAnswerItem_Dao(this);
        List<Userpaper> papers = paperDao.getUnSyncPaperFromHomeWork();
        // Having nothing to send counts as success, so a ResultEvent of 4 is still posted.
        if (papers.isEmpty()) {
            return true;
        }
        List<UserPaperAnswer> answers = new ArrayList<UserPaperAnswer>();
        List<UserPaperAnswerItem> items = new ArrayList<UserPaperAnswerItem>();
        // Answers and items are gathered per unsynced paper, so only those of papers being sent go
        // up.
        for (Userpaper paper : papers) {
            answers.addAll(answerDao.getUnSyncAnswerFromHomeWork(paper.getId()));
            items.addAll(itemDao.getUnSyncAnswerItemFromHomeWork(paper.getId()));
        }
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("userId", Cache.getUserid());
        body.put("skuId", Cache.getVersion().getSkuCode());
        body.put("userPaper", papers);
        body.put("paperAnswer", answers);
        body.put("paperAnswerItem", items);
        OnlineUploadUserPapersBean result;
        try {
            // execute() blocks until the reply arrives; this already runs on the service's worker
            // thread.
            result = RetrofitUtil.getService().uploadUserpapers(body).execute().body();
        } catch (Exception e) {
            return false;
        }
        // In any of these cases the server's new ids are unknown, so nothing local is touched.
        if (result == null || result.getState() != 0 || result.getResInfo() == null) {
            return false;
        }
        OnlineUploadUserPapersBean.UploadResInfo res = result.getResInfo();
        // The maps are built before the deletes; one helper serves all three result lists because
        // they share an entity type.
        Map<Integer, Integer> paperIds = paperIds(res.getUserpaperResults());
        Map<Integer, Integer> answerIds = paperIds(res.getAnswerResults());
        Map<Integer, Integer> itemIds = paperIds(res.getAnswerItemResults());
        // The old rows are removed before the re-save; the data survives in the lists held in
        // memory.
        paperDao.deleteUserPaperFromHomeWork(res.getUserpaperResults());
        answerDao.deleteUserPaperAnswerFromHomeWork(res.getAnswerResults());
        itemDao.deleteUserPaperAnswerItemFromHomeWork(res.getAnswerItemResults());
        // Foreign keys go through the parent's map, e.g. with paper -5 mapped to 812, an answer
        // whose user_paper_id is -5 gets 812.
        for (Userpaper paper : papers) {
            paper.setId(newId(paperIds, paper.getId()));
            paper.setSync(1);
        }
        for (UserPaperAnswer answer : answers) {
            answer.setId(newId(answerIds, answer.getId()));
            answer.setUser_paper_id(newId(paperIds, answer.getUser_paper_id()));
            answer.setSync(1);
        }
        // Items point to both their answer and their paper, so both maps apply.
        for (UserPaperAnswerItem item : items) {
            item.setId(newId(itemIds, item.getId()));
            item.setAnswer_id(newId(answerIds, item.getAnswer_id()));
            item.setUser_paper_id(newId(paperIds, item.getUser_paper_id()));
            item.setSync(1);
        }
        // Saved parents first: papers, then answers, then items.
        paperDao.saveUserPaperListFromHomeWork(papers);
        answerDao.saveBy_userpaperAnswerArray(answers);
        itemDao.saveUserpaperAnswerItemFromHomeWork(items);
        return true;
    }

    /**
     * Same flow as syncPapers, but it uploads when either list has rows, and its deletes take no
     * result list.
     */
    private boolean syncWrongs() {
        OnlineUserTitleWrong_Dao wrongDao = new OnlineUserTitleWrong_Dao(this);
        OnlineUserWrongAnswerItem_Dao itemDao = new OnlineUserWrongAnswerItem_Dao();
        List<UserTitleWrong> wrongs = wrongDao.getUnSyncWrongFromHomeWork();
        List<OnlineUserWrongAnswerItem> items = itemDao.getUnSyncWrongAnswerItemFromHomeWork();
        // Nothing pending on either side counts as success.
        if (wrongs.isEmpty() && items.isEmpty()) {
            return true;
        }
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("userId", Cache.getUserid());
        body.put("skuId", Cache.getVersion().getSkuCode());
        body.put("titleWrong", wrongs);
        body.put("wrongAnswerItems", items);
        OnlineUploadErrorsBean result;
        try {
            result = RetrofitUtil.getService().uploadErrors(body).execute().body();
        } catch (Exception e) {
            return false;
        }
        if (result == null || result.getState() != 0 || result.getResInfo() == null) {
            return false;
        }
        // An item's answer_id refers to a wrong entry, so it is rewritten through wrongIds, not
        // itemIds.
        Map<Integer, Integer> wrongIds = errorIds(result.getResInfo().getWrongAnswerResults());
        Map<Integer, Integer> itemIds = errorIds(result.getResInfo().getWrongAnswerItemResults());
        wrongDao.deleteUserWrongFromHomeWork();
        itemDao.deleteWrongAnswerItemFromHomeWork();
        for (UserTitleWrong wrong : wrongs) {
            wrong.setId(newId(wrongIds, wrong.getId()));
            wrong.setSync(1);
        }
        for (OnlineUserWrongAnswerItem item : items) {
            item.setId(newId(itemIds, item.getId()));
            item.setAnswer_id(newId(wrongIds, item.getAnswer_id()));
            item.setSync(1);
        }
        wrongDao.saveWrongFromHomeWork(wrongs);
        itemDao.saveWrongAnswerItemFromHomeWork(items);
        return true;
    }

    /**
     * Maps each old id to its new id. A null result list gives an empty map, so every id keeps its
     * old value. For a duplicate old id, the last entry wins.
     */
    private static Map<Integer, Integer> paperIds(List<OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity> results) {
        Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
        if (results != null) {
            for (OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity entity : results) {
                ids.put(entity.getOldId(), entity.getNewId());
            }
        }
        return ids;
    }

    /**
     * The same mapping for the error upload's entity type, which is a different nested class.
     */
    private static Map<Integer, Integer> errorIds(List<OnlineUploadErrorsBean.UploadResInfo.UploadResInfoEntity> results) {
        Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
        if (results != null) {
            for (OnlineUploadErrorsBean.UploadResInfo.UploadResInfoEntity entity : results) {
                ids.put(entity.getOldId(), entity.getNewId());
            }
        }
        return ids;
    }

    /**
     * Ids the server did not return stay as they are, e.g. with {-3→57}, -3 gives 57 and -4 stays
     * -4.
     */
    private static int newId(Map<Integer, Integer> ids, int oldId) {
        Integer id = ids.get(oldId);
        return id == null ? oldId : id;
    }
}
