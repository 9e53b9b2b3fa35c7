/*
 * Connects the question bank's screens with the server and the local database. Network calls go
 * through post, which sends the form, checks the reply's state, lets a Reply store resInfo and
 * then messages the handler; the calls answered to a ResultCallback go through call instead and
 * get back one int. syncAnswers, syncCollections and syncFinished send one request per local row
 * or sheet and count the replies on a main-looper handler before sending one final message. The
 * getUnfinishedPapers, getFinishedPapers, getWrongTitles and getCollectedTitles methods read only
 * the database and answer their ResultCallback at once, on the caller's thread. Many public
 * methods are second names for another one and only pass their arguments on.
 */
package com.evdanix.qbank.question_bank.constant;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdanix.qbank.question_bank.bean.Chapts;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.qbank.question_bank.bean.Epds;
import com.evdanix.qbank.question_bank.bean.Eps;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.bean.ItemConfig;
import com.evdanix.qbank.question_bank.bean.Kemu_jtzy_ResInfo;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.SubjectCount_ResInfo;
import com.evdanix.qbank.question_bank.bean.Tiku_ResInfo;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.callback.ResultCallback;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.PaperDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerItemDao;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.evdanix.qbank.question_bank.db.UserTitleCollectDao;
import com.evdanix.qbank.question_bank.db.UserTitleWrongDao;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The question bank's server. Every call posts a form to BASE_URL + action; the reply is
 * {"state":0,"resInfo":...} (another state carries the reason in "stateInfo"). What a reply brings is stored in the
 * local database first, then the caller's handler gets a message whose what is the QBankConfig code of the call and
 * whose obj is the stored data (parseResult hands it out); a failed call sends ERRORDATA with arg1 = that code.
 * The user's own rows (answer sheets, answers, wrong and collected titles) are made on the device with negative
 * ids; the sync calls send them and take the server's ids in their place.
 */
public class ServerApi {
    /**
     * Every action name is appended to this base, so a call to "getPaper" posts to the base
     * followed by getPaper.
     */
    static final String BASE_URL = "https://api.qbank.example/tiku/";
    /**
     * One Gson instance serves every request and reply; Gson instances can be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Holds the HttpHandler of each post still in flight: post adds it once send returns, its
     * callbacks remove it, and cancelRequests cancels and clears them all. A copy-on-write list
     * lets cancelRequests iterate while a callback removes an entry without a
     * ConcurrentModificationException. Requests made through call are never added, so
     * cancelRequests does not reach them.
     */
    private static final List<HttpHandler<String>> RUNNING = new CopyOnWriteArrayList<>();

    /**
     * Whatever take returns becomes the obj of the success message; if take throws, post turns the
     * exception message into a failure message instead.
     */
    private interface Reply {
        /** Stores what the reply brings and returns what the handler gets; runs on the main thread. */
        Object take(JsonElement resInfo) throws Exception;
    }

    // ------------------------------------------------------------------ subjects

    /** The subject list (categories and their subjects) from the server. */
    public void requestSubjects(int type, Handler handler, Context context) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", String.valueOf(type));
        post("getSubjects", params, handler, QBankConfig.GETSUBJECTSSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                // Each element of the resInfo array is one category carrying its subjects under
                // "childs"; the category row and its child rows are saved separately, and only the
                // categories go into the list the handler gets.
                DbUtils db = DB.getDB(QBankConfig.getContext());
                ArrayList<Tiku_ResInfo> categories = new ArrayList<Tiku_ResInfo>();
                for (JsonElement e : resInfo.getAsJsonArray()) {
                    Tiku_ResInfo category = GSON.fromJson(e, Tiku_ResInfo.class);
                    db.saveOrUpdate(category);
                    // The children are read from the same element as their category, so they are
                    // stored right after it in the same loop.
                    List<Childs> childs = GSON.fromJson(e.getAsJsonObject().get("childs"), new TypeToken<List<Childs>>() {
                    }.getType());
                    db.saveOrUpdateAll(childs);
                    categories.add(category);
                }
                return categories;
            }
        });
    }

    /** The subject list as stored. */
    public void loadSubjectsFromDB(Handler handler, Context context) {
        ArrayList<Tiku_ResInfo> categories = new ArrayList<Tiku_ResInfo>();
        try {
            // Rows come back ordered by id; if the query throws, the handler still gets
            // GETSUBJECTSSUCCESS, but with an empty list.
            List<Tiku_ResInfo> stored = DB.getDB(context).findAll(Selector.from(Tiku_ResInfo.class).orderBy("id"));
            categories.addAll(stored);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // No network is involved, so the message is queued from the calling thread right away.
        send(handler, QBankConfig.GETSUBJECTSSUCCESS, categories);
    }

    // ------------------------------------------------------------------ lists of a subject

    /** The chapters of a subject (action getChapterList). */
    public void loadChapters(int skuId, int subject, int userId, String action, Handler handler, Context context) {
        // The action name comes from the caller; subjectParams sends skuId, subjectCode and userId
        // as form fields.
        post(action, subjectParams(skuId, subject, userId), handler, QBankConfig.GETALLCHAPTSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                ArrayList<Chapts> chapters = GSON.fromJson(resInfo, new TypeToken<ArrayList<Chapts>>() {
                }.getType());
                DB.getDB(QBankConfig.getContext()).saveOrUpdateAll(chapters);
                return chapters;
            }
        });
    }

    /**
     * Same call as loadChapters under another name.
     */
    public void requestChapterList(int skuId, int subject, int userId, String action, Handler handler, Context context) {
        loadChapters(skuId, subject, userId, action, handler, context);
    }

    /** The past papers of a subject (action getEpList). */
    public void loadPapers(int skuId, int subject, int userId, String action, Handler handler, Context context) {
        // papersReply is shared with loadHomeworkPapers, so both store Paper rows the same way and
        // hand the handler an ArrayList<Paper>.
        post(action, subjectParams(skuId, subject, userId), handler, QBankConfig.GETALLPAPERSSUCCESS, papersReply());
    }

    public void requestPapers(int skuId, int subject, int userId, String action, Handler handler, Context context) {
        loadPapers(skuId, subject, userId, action, handler, context);
    }

    /** The VIP lessons of a subject (action getLessonList); the server gives them to VIP users only. */
    public void loadHomeworks(final int skuId, int subject, final int userId, String action, Handler handler, Context context) {
        post(action, subjectParams(skuId, subject, userId), handler, QBankConfig.GETALLLESSONS_SUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                ArrayList<Kemu_jtzy_ResInfo> lessons = GSON.fromJson(resInfo, new TypeToken<ArrayList<Kemu_jtzy_ResInfo>>() {
                }.getType());
                // userid and skuid of each lesson are set from this call's arguments before
                // saving, overwriting whatever the reply held in those fields.
                for (Kemu_jtzy_ResInfo lesson : lessons) {
                    lesson.setUserid(userId);
                    lesson.setSkuid(skuId);
                }
                DB.getDB(QBankConfig.getContext()).saveOrUpdateAll(lessons);
                return lessons;
            }
        });
    }

    public void requestLessonList(int skuId, int subject, int userId, String action, Handler handler, Context context) {
        loadHomeworks(skuId, subject, userId, action, handler, context);
    }

    /** The papers of a lesson's homework. */
    public void loadHomeworkPapers(Handler handler, String lessonId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("lessonId", lessonId);
        post("getHomeworkPapers", params, handler, QBankConfig.GETHOMEWORKPAPERSSUCCESS, papersReply());
    }

    /** How many users did a subject's papers and how well (stored, then sent). */
    public void loadSubjectCount(final int skuId, final int subject, Handler handler, Context context) {
        // The counts are not per user, so userId is sent as 0.
        post("getSubjectCount", subjectParams(skuId, subject, 0), handler, QBankConfig.GETSUBJECTCOUNTSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                SubjectCount_ResInfo count = GSON.fromJson(resInfo, SubjectCount_ResInfo.class);
                // The key packs both values: skuId 12 and subject 3 give 12003, so each pair has
                // one row that saveOrUpdate replaces on every reload. It stays unique only while
                // subject is below 1000, since skuId 1 with subject 1000 and skuId 2 with subject
                // 0 both give 2000.
                count.setId(skuId * 1000 + subject);
                count.setSkuId(skuId);
                count.setSubjectId(subject);
                DB.getDB(QBankConfig.getContext()).saveOrUpdate(count);
                return count;
            }
        });
    }

    public void requestSubjectCount(int skuId, int subject, Handler handler, Context context) {
        loadSubjectCount(skuId, subject, handler, context);
    }

    /** The stored count of a subject, or null. */
    public SubjectCount_ResInfo getSubjectCount(int skuId, int subject, Context context) {
        try {
            // findFirst gives null when no row matches; the same null comes back when the query
            // throws.
            return DB.getDB(context).findFirst(Selector.from(SubjectCount_ResInfo.class).where("skuId", "=", skuId).and("subjectId", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Again the user's chapter records, when the chapter page shows again. */
    public void refreshChapters(int userId, Handler handler, int subject, Context context) {
        // Reloads the chapter records, and the handler gets them under GETALLCHAPTANSWERSUCCESS.
        syncHistory(userId, handler);
    }

    /** Again the past papers of the subject, when the paper page shows again. */
    public void refreshPapers(int userId, Handler handler, int subject, Context context) {
        // Posts getEpList with skuId 0, the same reply as loadPapers.
        loadPapers(0, subject, userId, "getEpList", handler, context);
    }

    // ------------------------------------------------------------------ sync of the user's rows

    /**
     * download: take the answer sheets the user handed in elsewhere (ADDCHAPTANSWERYES, or ADDCHAPTANSWERNO).
     * Otherwise send the sheets handed in here and not yet synced (ADDCHAPTANSWERSUCCESS with the user's chapter
     * records under "paper", or ADDCHAPTANSWERNOANSWER when there were none).
     */
    public void syncAnswers(final int userId, final Handler handler, boolean download) {
        // The download branch uses its own failure code: a failed call sends ADDCHAPTANSWERNO with
        // arg1 ADDCHAPTANSWERYES instead of ERRORDATA.
        if (download) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("userId", String.valueOf(userId));
            post("getUserPapers", params, handler, QBankConfig.ADDCHAPTANSWERYES, new Reply() {
                @Override
                public Object take(JsonElement resInfo) throws Exception {
                    // storeSheet skips sheets whose id is already stored, so downloading twice
                    // does not duplicate them; the message obj is null.
                    for (JsonElement e : resInfo.getAsJsonArray()) {
                        storeSheet(e.getAsJsonObject());
                    }
                    return null;
                }
            }, QBankConfig.ADDCHAPTANSWERNO);
            return;
        }
        List<UserPaper> unsynced = null;
        try {
            // A negative id marks a sheet made here and not yet given a server id; only handed-in
            // sheets of this user are picked.
            unsynced = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class).where("id", "<", 0)
                    .and("status", "=", QuestionTypeCode.STATUS_FINISHED).and("userid", "=", userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A null list also comes from a failed query, which is reported as having nothing to send.
        if (unsynced == null || unsynced.isEmpty()) {
            send(handler, QBankConfig.ADDCHAPTANSWERNOANSWER, null);
            return;
        }
        // The count lives in a one-element array so the anonymous handler can decrement it. With 3
        // sheets the chapter records are requested after the third reply. Success and failure
        // messages both count, and a failure is not passed on to the caller's handler.
        final int[] left = {unsynced.size()};
        for (UserPaper sheet : unsynced) {
            // The counting handler runs on the main looper, like post's callbacks, so the
            // decrements never race.
            submitUserPaper(new Handler(android.os.Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (--left[0] == 0) {
                        chapterRecords(userId, handler, QBankConfig.ADDCHAPTANSWERSUCCESS);
                    }
                }
            }, sheet);
        }
    }

    public void syncUserAnswers(int userId, Handler handler, boolean download) {
        syncAnswers(userId, handler, download);
    }

    /** Sends the titles collected here and not yet synced; they take the server's ids. */
    public void syncCollections(int userId, final Handler handler) {
        // Each row that UserTitleCollectDao.xiaoyu() returns is sent through its own addCollect
        // call.
        List<UserTitleCollect> unsynced = UserTitleCollectDao.getInstance().xiaoyu();
        if (unsynced == null || unsynced.isEmpty()) {
            send(handler, QBankConfig.ALLGOOD, null);
            return;
        }
        // left counts the replies still due and why keeps the last failure message. The last reply
        // sends ALLGOOD, or ERRORDATA with arg1 ALLGOOD and that message.
        final int[] left = {unsynced.size()};
        final String[] why = {null};
        for (final UserTitleCollect collect : unsynced) {
            addCollect(collect, new ResultCallback() {
                @Override
                public void onSuccess(int code, Bundle data) {
                    // The local row takes the server id that addCollect returned under "int".
                    UserTitleCollectDao.getInstance().synUserTitleCollect(collect.getId(), data.getInt("int"));
                    done();
                }

                @Override
                public void onFail(String msg) {
                    // String.valueOf turns a null message into "null", so why stays non-null and
                    // the failure is still reported.
                    why[0] = String.valueOf(msg);
                    done();
                }

                private void done() {
                    // Without a handler the rows still take their server ids; only the final
                    // message is skipped.
                    if (--left[0] == 0 && handler != null) {
                        handler.sendMessage(why[0] == null ? handler.obtainMessage(QBankConfig.ALLGOOD)
                                : handler.obtainMessage(QBankConfig.ERRORDATA, QBankConfig.ALLGOOD, 0, why[0]));
                    }
                }
            });
        }
    }

    public void syncUserCollects(int userId, Handler handler) {
        syncCollections(userId, handler);
    }

    public void syncAnswerRecords(int userId, Handler handler) {
        syncCollections(userId, handler);
    }

    /**
     * Sends the wrong-book rows made here (they take the server's ids) and the titles that left the wrong book
     * (status -1, isSyn 0; they are marked synced).
     */
    public void syncWrongs(int userId, Handler handler) {
        final UserTitleWrongDao dao = new UserTitleWrongDao();
        List<UserTitleWrong> wrongs = new ArrayList<UserTitleWrong>();
        List<UserTitleWrong> unsynced = dao.xiaoyu();
        if (unsynced != null) wrongs.addAll(unsynced);
        // From the rows nosYnwrongtitles returns, only those with a positive id are added to the
        // rows from xiaoyu.
        List<UserTitleWrong> left = dao.nosYnwrongtitles();
        if (left != null) {
            for (UserTitleWrong wrong : left) {
                if (wrong.getId() > 0) wrongs.add(wrong);
            }
        }
        if (wrongs.isEmpty()) {
            send(handler, QBankConfig.ALLGOOD, null);
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(userId));
        // All rows go out as one JSON array in a single call, unlike the collects, which are sent
        // one call each.
        params.addBodyParameter("wrongs", GSON.toJson(wrongs));
        post("syncWrongs", params, handler, QBankConfig.ALLGOOD, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                // The reply maps each old id, as a string key, to its server id: {"-3":57} turns
                // row -3 into row 57. A key that is not an integer makes parseInt throw, and post
                // reports that as a failure.
                for (Map.Entry<String, JsonElement> id : resInfo.getAsJsonObject().entrySet()) {
                    dao.synUserTitleWrong(Integer.parseInt(id.getKey()), id.getValue().getAsInt());
                }
                return null;
            }
        });
    }

    public void syncUserErrors(int userId, Handler handler) {
        syncWrongs(userId, handler);
    }

    public void syncAnswerStats(int userId, Handler handler) {
        syncWrongs(userId, handler);
    }

    /** Sends what the user answered so far on the sheets not handed in; the server keeps it for each paper. */
    public void syncFinished(int userId, final Handler handler) {
        List<UserPaper> open = null;
        try {
            // Every sheet of this user not in status 3 is picked, whatever the sign of its id.
            open = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class)
                    .where("status", "!=", QuestionTypeCode.STATUS_FINISHED).and("userid", "=", userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (open == null || open.isEmpty()) {
            send(handler, QBankConfig.ALLGOOD, null);
            return;
        }
        // Counts the replies like syncCollections, but a failure arrives here as an ERRORDATA
        // message whose obj is the reason.
        final int[] left = {open.size()};
        final Object[] why = {null};
        Handler counter = new Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == QBankConfig.ERRORDATA) why[0] = String.valueOf(msg.obj);
                if (--left[0] == 0 && handler != null) {
                    handler.sendMessage(why[0] == null ? handler.obtainMessage(QBankConfig.ALLGOOD)
                            : handler.obtainMessage(QBankConfig.ERRORDATA, QBankConfig.ALLGOOD, 0, why[0]));
                }
            }
        };
        for (UserPaper sheet : open) {
            // No Reply is given, so resInfo is ignored and each success arrives as ALLGOOD with a
            // null obj.
            post("syncPaper", sheetParams(sheet.getPaperId(), userId, sheet), counter, QBankConfig.ALLGOOD, null);
        }
    }

    public void syncUserPapers(int userId, Handler handler) {
        syncFinished(userId, handler);
    }

    public void syncAnswerProgress(int userId, Handler handler) {
        syncFinished(userId, handler);
    }

    /** The user's chapter records: per chapter, each try's share of right choice and judge titles. */
    public void syncHistory(int userId, Handler handler) {
        // syncAnswers fetches the same records, sent under ADDCHAPTANSWERSUCCESS.
        chapterRecords(userId, handler, QBankConfig.GETALLCHAPTANSWERSUCCESS);
    }

    public void syncUserScores(int userId, Handler handler) {
        syncHistory(userId, handler);
    }

    public void syncAnswerResults(int userId, Handler handler) {
        syncHistory(userId, handler);
    }

    private void chapterRecords(int userId, Handler handler, int flag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(userId));
        post("getChapterRecords", params, handler, flag, new Reply() {
            @Override
            public Object take(JsonElement resInfo) {
                // The records are not stored; the handler gets them in a map under the key
                // "paper".
                List<Paper> records = GSON.fromJson(resInfo, new TypeToken<List<Paper>>() {
                }.getType());
                Map<String, List> result = new HashMap<String, List>();
                result.put("paper", records);
                return result;
            }
        });
    }

    /** What a reply brought, as the message carries it (the call has stored it already). */
    @SuppressWarnings("unchecked")
    public <T> T parseResult(int flag, Message msg, Context context) {
        // Unchecked cast: the caller's T must match what the call's Reply returned
        // (ArrayList<Paper> for GETALLPAPERSSUCCESS, for example), or the caller's assignment
        // throws ClassCastException. A failure message carries a String.
        return (T) msg.obj;
    }

    // ------------------------------------------------------------------ one paper

    /** Downloads a paper (its titles, options, entry items and exam points) into the database. */
    public void loadPaper(int paperId, int userId, Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("paperId", String.valueOf(paperId));
        params.addBodyParameter("userId", String.valueOf(userId));
        post("getPaper", params, handler, QBankConfig.GETPAPERSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                // The handler's obj is the stored Paper.
                return storePaper(resInfo.getAsJsonObject());
            }
        });
    }

    public void requestPaper(int paperId, int userId, Handler handler) {
        loadPaper(paperId, userId, handler);
    }

    public void downloadPaper(int paperId, int userId, Handler handler) {
        loadPaper(paperId, userId, handler);
    }

    /**
     * Sends what the user answered so far on the paper (the server keeps it) and takes the paper as the server
     * has it now. showTip: the handler gets SYNCPAPERSUCCESS to show the refreshed paper.
     */
    public void syncPaper(int paperId, int userId, Handler handler, final boolean showTip) {
        // This is the user's sheet of the paper not yet handed in; when there is none, sheetParams
        // sends only paperId and userId.
        UserPaper sheet = new UserPaperDao().selectUserAnswerByPIdUidNotEndStatus(paperId, userId);
        // With showTip false the handler is null, so the paper is still stored but neither success
        // nor failure is messaged.
        post("syncPaper", sheetParams(paperId, userId, sheet), showTip ? handler : null, QBankConfig.SYNCPAPERSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                return storePaper(resInfo.getAsJsonObject());
            }
        });
    }

    public void requestPaperWithFlag(int paperId, int userId, Handler handler, boolean showTip) {
        syncPaper(paperId, userId, handler, showTip);
    }

    /**
     * What the user answered on the paper elsewhere (the server's copy) fills the titles of the local sheet that
     * have no answer yet.
     */
    public void loadUserAnswers(final int userPaperId, int paperId, Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("paperId", String.valueOf(paperId));
        params.addBodyParameter("userId", String.valueOf(QBankConfig.getUserId()));
        post("getPaperProgress", params, handler, QBankConfig.GETUSERANSWERSSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                UserPaperAnswerDao answerDao = new UserPaperAnswerDao();
                UserPaperAnswerItemDao itemDao = new UserPaperAnswerItemDao();
                for (JsonElement e : resInfo.getAsJsonObject().getAsJsonArray("answers")) {
                    UserPaperAnswer answer = GSON.fromJson(e, UserPaperAnswer.class);
                    // A title the local sheet already answered keeps the local answer; the
                    // server's copy is skipped.
                    if (answerDao.selectUserSCPAnswerByQuestionId(userPaperId, answer.getTitleId()) != null) continue;
                    // A new local id is one below the smallest stored id: smallest -7 gives -8.
                    // The query runs again for each answer, after the previous one is saved, so
                    // the ids stay distinct.
                    int localId = answerDao.selectUserAnswerOrderByMin() - 1;
                    JsonArray items = e.getAsJsonObject().getAsJsonArray("items");
                    answer.setId(localId);
                    answer.setUserPaperId(userPaperId);
                    answerDao.saveUserPaperAnswer(answer);
                    // An answer without "items" is stored on its own.
                    if (items == null) continue;
                    for (JsonElement i : items) {
                        UserPaperAnswerItem item = GSON.fromJson(i, UserPaperAnswerItem.class);
                        // Items take ids the same way from their own table and point to the
                        // answer's new local id.
                        item.setId(itemDao.selectUserAnswerItemOrderByMin() - 1);
                        item.setAnswerId(localId);
                        itemDao.saveOrUpdateUPAT(item);
                    }
                }
                return null;
            }
        });
    }

    /** The sheets the user handed in on the paper elsewhere are stored here too. */
    public void requestUserAnswers(int userId, int paperId, Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(userId));
        params.addBodyParameter("paperId", String.valueOf(paperId));
        // Same action as the download in syncAnswers, narrowed by paperId, and reported under the
        // same code as loadUserAnswers.
        post("getUserPapers", params, handler, QBankConfig.GETUSERANSWERSSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                for (JsonElement e : resInfo.getAsJsonArray()) {
                    storeSheet(e.getAsJsonObject());
                }
                return null;
            }
        });
    }

    /**
     * Hands in a graded sheet with its answers: the server keeps it and gives its ids, which replace the local
     * (negative) ids of the sheet, its answers and their items.
     */
    public void submitUserPaper(Handler handler, final UserPaper userPaper) {
        post("submitUserPaper", sheetParams(userPaper.getPaperId(), userPaper.getUserid(), userPaper), handler,
                QBankConfig.SUBMITPAPERSUCCESS, new Reply() {
                    @Override
                    public Object take(JsonElement resInfo) {
                        JsonObject ids = resInfo.getAsJsonObject();
                        // The sheet's id is its key, so the row under the old id is deleted before
                        // the object is saved again under the server id.
                        int oldId = userPaper.getId();
                        int newId = ids.get("userPaperId").getAsInt();
                        UserPaperDao paperDao = new UserPaperDao();
                        paperDao.deleteuserpaperId(oldId);
                        userPaper.setId(newId);
                        paperDao.saveorUpdateUserPaper(userPaper);
                        UserPaperAnswerDao answerDao = new UserPaperAnswerDao();
                        answerDao.selecAllAnswer(oldId, newId);
                        // answerIds maps each local answer id to its server id: {"-4":901}
                        // renumbers answer -4 to 901; itemIds below does the same for the items.
                        for (Map.Entry<String, JsonElement> id : ids.getAsJsonObject("answerIds").entrySet()) {
                            answerDao.synuserpaperAnswer(Integer.parseInt(id.getKey()), id.getValue().getAsInt());
                        }
                        UserPaperAnswerItemDao itemDao = new UserPaperAnswerItemDao();
                        for (Map.Entry<String, JsonElement> id : ids.getAsJsonObject("itemIds").entrySet()) {
                            itemDao.synUSerpaperAnseritem(Integer.parseInt(id.getKey()), id.getValue().getAsInt());
                        }
                        // The handler gets the same object, now carrying the server id.
                        return userPaper;
                    }
                });
    }

    /** The server's result of the user's last sheet of the paper: score, rank among all users. */
    public void requestAnswerResult(int paperId, int userId, Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("paperId", String.valueOf(paperId));
        params.addBodyParameter("userId", String.valueOf(userId));
        post("getAnswerResult", params, handler, QBankConfig.GETANSWERRESULTSUCCESS, new Reply() {
            @Override
            public Object take(JsonElement resInfo) {
                // Gson reads untyped JSON numbers as Double, so a score of 90 arrives as 90.0.
                return GSON.fromJson(resInfo, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
        });
    }

    /** Stops the calls still running. */
    public void cancelRequests(boolean mayInterrupt) {
        // Calls that already answered removed themselves, so only those still in flight are
        // cancelled; clear then empties the list.
        for (HttpHandler<String> running : RUNNING) {
            running.cancel();
        }
        RUNNING.clear();
    }

    // ------------------------------------------------------------------ collected titles

    /** How many users collected the title (data "int"). */
    public void getCollectNum(int titleId, final ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("titleId", String.valueOf(titleId));
        // The count arrives in the callback's Bundle under "int".
        call("getCollectNum", params, callback);
    }

    /** Keeps the collected title on the server; its server id comes back (data "int"). */
    public void addCollect(UserTitleCollect collect, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(collect.getUserid()));
        // The whole collect row is sent as JSON, with the user id also as its own field.
        params.addBodyParameter("collect", GSON.toJson(collect));
        call("addCollect", params, callback);
    }

    public void cancelCollect(UserTitleCollect collect, Handler handler) {
        // For a null collect nothing is sent and the handler gets no message.
        if (collect == null) return;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(collect.getUserid()));
        params.addBodyParameter("titleId", String.valueOf(collect.getTitleId()));
        // No Reply is given: the handler gets ALLGOOD with a null obj, or ERRORDATA.
        post("cancelCollect", params, handler, QBankConfig.ALLGOOD, null);
    }

    public void uploadCollect(UserTitleCollect collect, Handler handler) {
        cancelCollect(collect, handler);
    }

    // ------------------------------------------------------------------ the user's lists (this device's rows)

    /** The sheets of the subject not handed in: data "papers" (UserPaper) and "maps" (paper name per sheet). */
    public void getUnfinishedPapers(int userId, int subject, ResultCallback callback, Context context) {
        // "!=" picks every status other than handed in.
        papersOfUser(userId, subject, "!=", callback);
    }

    /** The sheets of the subject handed in, latest first. */
    public void getFinishedPapers(int userId, int subject, ResultCallback callback, Context context) {
        papersOfUser(userId, subject, "=", callback);
    }

    private void papersOfUser(int userId, int subject, String op, ResultCallback callback) {
        try {
            // orderBy with true sorts descending, so the latest endTime comes first, in both
            // lists.
            ArrayList<UserPaper> papers = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class)
                    .where("userid", "=", userId).and("subjectCode", "=", subject)
                    .and("status", op, QuestionTypeCode.STATUS_FINISHED).orderBy("endTime", true));
            ArrayList<Map> maps = new ArrayList<Map>();
            // maps runs in step with papers: maps.get(i) holds the paper name of papers.get(i),
            // with "" when the paper is not stored.
            for (UserPaper sheet : papers) {
                Paper paper = new PaperDao().getPaper(sheet.getPaperId());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("paperName", paper == null ? "" : paper.getPaperName());
                maps.add(map);
            }
            Bundle data = new Bundle();
            data.putSerializable("papers", papers);
            data.putSerializable("maps", maps);
            // The callback runs synchronously on the caller's thread.
            callback.onSuccess(QBankConfig.ALLGOOD, data);
        } catch (DbException e) {
            callback.onFail(e.getMessage());
        }
    }

    /**
     * The wrong book of the subject by paper: data "wrongs", one map per paper with paperId, paperName,
     * title_List (its wrong titles), wrongTitlecount and mostwrongtitlecount (titles wrong more than once).
     */
    public void getWrongTitles(int userId, int subject, ResultCallback callback, Context context) {
        try {
            List<UserTitleWrong> wrongs = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class)
                    .where("userid", "=", userId).and("subjectCode", "=", subject).and("status", "=", 1).orderBy("paperId"));
            // Linked maps keep the papers in the paperId order of the query and the titles in
            // first-seen order; the inner map counts the rows of each title.
            Map<Integer, Map<Integer, Integer>> byPaper = new java.util.LinkedHashMap<Integer, Map<Integer, Integer>>();
            for (UserTitleWrong wrong : wrongs) {
                Map<Integer, Integer> titles = byPaper.get(wrong.getPaperId());
                if (titles == null) {
                    titles = new java.util.LinkedHashMap<Integer, Integer>();
                    byPaper.put(wrong.getPaperId(), titles);
                }
                Integer times = titles.get(wrong.getTitleId());
                // Each repeated row adds one: three rows for title 12 give it 3.
                titles.put(wrong.getTitleId(), times == null ? 1 : times + 1);
            }
            ArrayList<Map> result = new ArrayList<Map>();
            for (Map.Entry<Integer, Map<Integer, Integer>> paper : byPaper.entrySet()) {
                int often = 0;
                StringBuilder ids = new StringBuilder();
                for (Map.Entry<Integer, Integer> title : paper.getValue().entrySet()) {
                    // Every id is followed by a comma, so titles 12 and 15 give "12,15,".
                    ids.append(title.getKey()).append(',');
                    if (title.getValue() > 1) often++;
                }
                Paper p = new PaperDao().getPaper(paper.getKey());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("paperId", paper.getKey());
                map.put("paperName", p == null ? "" : p.getPaperName());
                map.put("title_List", ids.toString());
                // Paper 5 with rows for titles 12, 12 and 15 gives title_List "12,15,",
                // wrongTitlecount "2" and mostwrongtitlecount "1"; the counts are put as Strings.
                map.put("wrongTitlecount", String.valueOf(paper.getValue().size()));
                map.put("mostwrongtitlecount", String.valueOf(often));
                result.add(map);
            }
            Bundle data = new Bundle();
            data.putSerializable("wrongs", result);
            callback.onSuccess(QBankConfig.ALLGOOD, data);
        } catch (DbException e) {
            callback.onFail(e.getMessage());
        }
    }

    /** The titles of the subject the user collected: data "collects". */
    public void getCollectedTitles(int userId, int subject, ResultCallback callback, Context context) {
        try {
            // Latest joinTime first.
            ArrayList<UserTitleCollect> collects = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleCollect.class)
                    .where("userid", "=", userId).and("subjectCode", "=", subject).orderBy("joinTime", true));
            Bundle data = new Bundle();
            data.putSerializable("collects", collects);
            callback.onSuccess(QBankConfig.ALLGOOD, data);
        } catch (DbException e) {
            callback.onFail(e.getMessage());
        }
    }

    // ------------------------------------------------------------------ internals

    private static RequestParams subjectParams(int skuId, int subject, int userId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("skuId", String.valueOf(skuId));
        // The subject goes out under the name subjectCode.
        params.addBodyParameter("subjectCode", String.valueOf(subject));
        params.addBodyParameter("userId", String.valueOf(userId));
        return params;
    }

    /** A sheet with its answers and their items, as the server takes them. */
    private static RequestParams sheetParams(int paperId, int userId, UserPaper sheet) {
        // Without a sheet only paperId and userId are sent.
        RequestParams params = new RequestParams();
        params.addBodyParameter("paperId", String.valueOf(paperId));
        params.addBodyParameter("userId", String.valueOf(userId));
        if (sheet != null) {
            List<UserPaperAnswer> answers = null;
            try {
                // Answers are found by the sheet's current id; if the query throws, the sheet is
                // sent with an empty answers array.
                answers = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaperAnswer.class).where("userPaperId", "=", sheet.getId()));
            } catch (DbException e) {
                e.printStackTrace();
            }
            JsonArray answerArray = new JsonArray();
            if (answers != null) {
                for (UserPaperAnswer answer : answers) {
                    JsonObject json = GSON.toJsonTree(answer).getAsJsonObject();
                    List<UserPaperAnswerItem> items = new UserPaperAnswerItemDao().getUPAIByAnswerId(answer.getId());
                    // Every answer's JSON gets an "items" array, empty when it has none, so the
                    // server always finds the key.
                    json.add("items", GSON.toJsonTree(items == null ? new ArrayList<UserPaperAnswerItem>() : items));
                    answerArray.add(json);
                }
            }
            params.addBodyParameter("userPaper", GSON.toJson(sheet));
            params.addBodyParameter("answers", answerArray.toString());
        }
        return params;
    }

    private Reply papersReply() {
        return new Reply() {
            @Override
            public Object take(JsonElement resInfo) throws Exception {
                ArrayList<Paper> papers = GSON.fromJson(resInfo, new TypeToken<ArrayList<Paper>>() {
                }.getType());
                // The list is stored and then handed to the handler as it is.
                DB.getDB(QBankConfig.getContext()).saveOrUpdateAll(papers);
                return papers;
            }
        };
    }

    /** Stores a paper and its titles, options, entry items, exam points and subject tree; returns the paper. */
    private static Paper storePaper(JsonObject content) throws DbException {
        DbUtils db = DB.getDB(QBankConfig.getContext());
        // The paper is saved first; each list that follows is saved only when its key is present,
        // since list returns an empty list otherwise.
        Paper paper = GSON.fromJson(content.get("paper"), Paper.class);
        db.saveOrUpdate(paper);
        db.saveOrUpdateAll(list(content, "titles", new TypeToken<List<Titles>>() {
        }.getType()));
        db.saveOrUpdateAll(list(content, "items", new TypeToken<List<Item>>() {
        }.getType()));
        db.saveOrUpdateAll(list(content, "eps", new TypeToken<List<Eps>>() {
        }.getType()));
        db.saveOrUpdateAll(list(content, "epds", new TypeToken<List<Epds>>() {
        }.getType()));
        db.saveOrUpdateAll(list(content, "itemConfigs", new TypeToken<List<ItemConfig>>() {
        }.getType()));
        return paper;
    }

    private static List<?> list(JsonObject content, String name, Type type) {
        JsonElement e = content.get(name);
        // A missing key gives an empty list, which saveOrUpdateAll has nothing to store from.
        return e == null ? new ArrayList<Object>() : (List<?>) GSON.fromJson(e, type);
    }

    /** A handed-in sheet from the server (with its answers and their items), stored unless already here. */
    private static void storeSheet(JsonObject json) throws DbException {
        DbUtils db = DB.getDB(QBankConfig.getContext());
        UserPaper sheet = GSON.fromJson(json.get("userPaper"), UserPaper.class);
        // A sheet already stored is left as it is, and its answers and items are not read either.
        if (db.findFirst(Selector.from(UserPaper.class).where("id", "=", sheet.getId())) != null) return;
        db.save(sheet);
        // Answers and items keep the ids the server gave them.
        for (JsonElement a : json.getAsJsonArray("answers")) {
            db.saveOrUpdate(GSON.fromJson(a, UserPaperAnswer.class));
            JsonArray items = a.getAsJsonObject().getAsJsonArray("items");
            if (items == null) continue;
            for (JsonElement i : items) {
                db.saveOrUpdate(GSON.fromJson(i, UserPaperAnswerItem.class));
            }
        }
    }

    /**
     * A null handler drops the message; callers use this for calls whose outcome no screen waits
     * on.
     */
    private static void send(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    private void post(String action, RequestParams params, Handler handler, int flag, Reply reply) {
        post(action, params, handler, flag, reply, QBankConfig.ERRORDATA);
    }

    /** Posts the call; the reply is taken (stored) and the handler gets flag, or failFlag (arg1 = flag). */
    private void post(String action, RequestParams params, final Handler handler, final int flag, final Reply reply,
                      final int failFlag) {
        // The HttpHandler exists only once send returns, but the callbacks need it to leave
        // RUNNING, so it sits in an array they read when they run.
        final HttpHandler<String>[] self = new HttpHandler[1];
        self[0] = new HttpUtils().send(HttpRequest.HttpMethod.POST, BASE_URL + action, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RUNNING.remove(self[0]);
                try {
                    JsonObject body = JsonParser.parseString(responseInfo.result).getAsJsonObject();
                    // Any state other than 0 is a failure; the reason is stateInfo, or "" when the
                    // reply has none.
                    if (body.get("state").getAsInt() != 0) {
                        fail(body.has("stateInfo") ? body.get("stateInfo").getAsString() : "");
                        return;
                    }
                    // take runs before send, so the data is stored before the handler sees the
                    // message; without a Reply the obj is null.
                    send(handler, flag, reply == null ? null : reply.take(body.get("resInfo")));
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                RUNNING.remove(self[0]);
                fail(msg);
            }

            private void fail(String why) {
                if (handler != null) {
                    // arg1 carries the call's own code, so a handler that gets ERRORDATA from
                    // several calls can tell which one failed; obj is the reason.
                    handler.sendMessage(handler.obtainMessage(failFlag, flag, 0, why));
                }
            }
        });
        // Added only after send returns; the callbacks remove it again when the call ends.
        RUNNING.add(self[0]);
    }

    /** A call answered to a ResultCallback: the resInfo int under "int". */
    private void call(String action, RequestParams params, final ResultCallback callback) {
        // Not added to RUNNING, so cancelRequests cannot stop this call.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, BASE_URL + action, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JsonObject body = JsonParser.parseString(responseInfo.result).getAsJsonObject();
                    if (body.get("state").getAsInt() != 0) {
                        callback.onFail(body.has("stateInfo") ? body.get("stateInfo").getAsString() : "");
                        return;
                    }
                    Bundle data = new Bundle();
                    // resInfo must be a number; anything else makes getAsInt throw, which the
                    // catch below turns into onFail.
                    data.putInt("int", body.get("resInfo").getAsInt());
                    callback.onSuccess(QBankConfig.ALLGOOD, data);
                } catch (RuntimeException e) {
                    callback.onFail(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFail(msg);
            }
        });
    }
}
