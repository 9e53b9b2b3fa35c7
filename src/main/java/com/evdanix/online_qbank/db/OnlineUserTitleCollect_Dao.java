/*
 * Keeps a user's collected questions for the online question bank by overriding the base collect
 * DAO across two stores: the homework store from OnlineHomeWorkDB for creating, cancelling,
 * syncing and deleting collects, and the user store from USer_DB for the full listing and the
 * exampoint statistics. Cancelling does not remove a row: saveCollect_byTitle and dele_byTitle_ID
 * flip is_del between 1 (collected) and 0 (cancelled) and set sync to "-1", which is what
 * getUnSyncCollectFromHomeWork and getUnSyncCancelCollectFromHomeWork look for. New rows take ids
 * from selectByMinId, which only yields values of -1 or below. Each DbException is caught and
 * printed, so failures surface as false, null, an empty list or -1.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.example.duia.olqbank.db.USer_DB;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.utils.ToastUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线练习
 * 本地对用户收藏的存取，UserTitleCollect的增删改查Dao对象。
 */
public class OnlineUserTitleCollect_Dao extends UserTitleCollect_Dao {


    public OnlineUserTitleCollect_Dao(Context mContext) {
        super(mContext);
    }

    /**
     * 保存收藏
     *
     * @param title 哪个题。
     * @param pap   在哪个试卷。
     * @return 是否收藏成功。
     */
    @Override
    public boolean saveCollect_byTitle(Title title, Paper pap, String collect_source) {
        boolean ok = false;
        try {
            UserTitleCollect utc = null;
            //先判断是否收藏过此题。
            utc = findByIDFromHomeWork(title);
            if (utc == null) {
                utc = new UserTitleCollect(pap.getSku_code(), "", pap.getSubject_code(), pap.getId(),
                        Cache.getUserid(), title.getId(), title.getType_code(), 0, "" + System.currentTimeMillis(),
                        "-1", "", 1, "", 0, 0, 0, title.getDes(), collect_source);
                // New rows take the next id below every stored one; collect_source is written only
                // here and is left unchanged on a reused row.
                int minid = selectByMinId();
                utc.setId(minid);
            } else {
                // A reused row is marked collected again and unsynced.
                utc.setIs_del(1);
                utc.setSync("-1");
            }
            // ok becomes true only if this write did not throw.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdate(utc);
            ok = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * 从作业库中存取收藏
     * @param userTitleCollectList
     * @return
     */
    public boolean saveCollectFromHomeWork(List<UserTitleCollect> userTitleCollectList) {
        boolean save;

        try {
            // Writes the whole list in one call; the result is true only when no DbException was
            // thrown.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(userTitleCollectList);
            save = true;
        } catch (DbException e) {
            e.printStackTrace();
            save = false;
        }

        return save;
    }

    /**
     * 在作业库中查找已收藏的题目
     *
     * @param title           哪个题。
     * @param collect_source 收藏的来源
     * @return
     */
    @Override
    public UserTitleCollect find_byTitle_ID(Title title, String collect_source) {
        UserTitleCollect utc = null;
        try {
            // Matches on title and is_del 1 only; collect_source is not part of the filter, and a
            // cancelled row yields null.
            utc = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                    Selector.from(UserTitleCollect.class)
                            .where("title_id", "==", title.getId())
                            .and("is_del", "=", 1)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return utc;
    }

    /**
     * Returns the first homework row for the title whatever its is_del, which lets the save and
     * cancel paths reuse a cancelled row.
     */
    public UserTitleCollect findByIDFromHomeWork(Title title) {
        UserTitleCollect utc = null;
        try {
            utc = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                    Selector.from(UserTitleCollect.class)
                            .where("title_id", "==", title.getId())
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return utc;
    }

    /**
     * 取消保存，删除收藏
     *
     * @param title 哪个题。
     * @param pap   在哪个试卷。
     * @return 是否取消收藏成功。
     */
    @Override
    public boolean dele_byTitle_ID(Title title, Paper pap, String collect_source) {

        boolean ok = false;
        try {
            UserTitleCollect utc = findByIDFromHomeWork(title);
            // Cancelling a title with no row shows a toast and returns false without writing
            // anything.
            if (utc == null) {
                ToastUtil.showToast(Cache.getContext(), "库里没题，异常");
                return false;
            } else {
                // Soft delete: the row stays with is_del 0 and sync "-1" so
                // getUnSyncCancelCollectFromHomeWork can report the cancellation later.
                utc.setSync("-1");
                utc.setIs_del(0);
            }
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdate(utc);
            ok = true;

        } catch (DbException e) {
            e.printStackTrace();

        }
        return ok;

    }

    /**
     * 取出所有收藏的题的UserTitleCollect对象
     *
     * @return 所有收藏的题的UserTitleCollect对象List。
     */
    public List<UserTitleCollect> getUserCollectAll(String collect_source) {
        List<UserTitleCollect> utc = null;
        try {
            // Reads the user store scoped to the current sku and subject from Cache.getVersion()
            // and the given source; rows of any is_del are included, and null is returned on
            // failure.
            utc = USer_DB.getDB(Cache.getContext()).findAll(
                    Selector.from(UserTitleCollect.class)
                            .where("sku_id", "=", Cache.getVersion().getSkuCode())
                            .and("subject_code", "=", Cache.getVersion().getSubjectCode())
                            .and("collect_source","=",collect_source)
               );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return utc;
    }

    /**
     * 从作业库中取出所有收藏的题的UserTitleCollect对象
     *
     * @return 所有收藏的题的UserTitleCollect对象List。
     */
    public List<UserTitleCollect> getUserCollectAllFromHomeWork(String collect_source) {

        List<UserTitleCollect> utc = null;
        try {
            // Scoped by sku and live rows only; unlike getUserCollectAll it filters on neither
            // subject nor collect_source.
            utc = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(
                    Selector.from(UserTitleCollect.class)
                            .where("sku_id", "=", Cache.getVersion().getSkuCode())
                            .and("is_del","=",1)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return utc;

    }

    /**
     * 查询出本地没有同步的所有收藏
     *
     * @return 没有同步的收藏
     */
    public List<UserTitleCollect> getUnSyncCollectFromHomeWork() {
        List<UserTitleCollect> collectList = null;
        try {
            // Unsynced live collects; sync is compared as the string "-1", matching what the save
            // path sets.
            collectList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleCollect.class)
                    .where("sync", "=", "-1").and("is_del", "==", 1));

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (collectList == null) {
            collectList = new ArrayList<>();
        }
        return collectList;
    }

    /**
     * 更新同步状态
     *
     * @return 更新回来的
     */

    public List<UserTitleCollect> updateUnSyncCollectFromHomeWork(List<UserTitleCollect> collectList) {
        try {
            // Writes every row back by its id and hands the same list on, or an empty list when
            // given null.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).updateAll(collectList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return collectList ==null? new ArrayList<UserTitleCollect>():collectList;
    }

    /**
     * 查询出本地没有同步的所有取消收藏
     *
     * @return 没有同步的取消收藏
     */
    public List<UserTitleCollect> getUnSyncCancelCollectFromHomeWork() {
        List<UserTitleCollect> collectList = null;
        try {
            // Unsynced cancellations, the rows dele_byTitle_ID leaves behind.
            collectList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleCollect.class)
                    .where("sync", "=", "-1").and("is_del", "==", 0));

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (collectList == null) {
            collectList = new ArrayList<>();
        }
        return collectList;
    }

    /**
     * 在作业本中查询id最大的已同步收藏
     *
     * @return id最大的已同步收藏
     */
    public UserTitleCollect getCollectByIdMax() {
        UserTitleCollect collect = null;

        try {
            // Descending id order makes findFirst return the synced row with the largest id for
            // the current sku, or null when no row has sync "1".
            collect = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(Selector.from(UserTitleCollect.class)
                    .where("sync", "=", "1")
                    .and("sku_id", "=", Cache.getVersion().getSkuCode())
                    .orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return collect;
    }





    /**
     * 查出本地UserTitleCollect的最小的id
     *
     * @return
     */
    @Override
    public int selectByMinId() {
        int maxUseranser_id = -1;
        try {
            // Ascending order puts the smallest id first: a smallest id of 3 yields -1, a smallest
            // of -5 yields -6, and an empty table yields -1, so each new id stays below every
            // existing one.
            List<UserTitleCollect> UTE = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleCollect.class)
                    .orderBy("id", false));
            if (UTE != null && UTE.size() > 0) {

                maxUseranser_id = UTE.get(0).getId();
                if (maxUseranser_id > 0) {
                    maxUseranser_id = -1;
                } else {
                    maxUseranser_id--;
                }
            } else {
                maxUseranser_id = -1;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return maxUseranser_id;
    }


    /**
     * 根据一级知识点查询有收藏的题的集合   只有在测试情况下才有这个功能
     *
     * @param exampointId
     * @return
     */
    @Override
    public List<Integer> getTitleIdByFirstExampointId(int exampointId) {
        List<Integer> titleId = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The SQL is built by string concatenation from the exampoint id and the subject code;
            // only rows with collect_source 'testing' count, and DISTINCT keeps each title once.
            cursor = USer_DB.getDB(Cache.getContext()).execQuery("SELECT DISTINCT title_id " +
                    "FROM user_title_collect where exampoint1_id = " + exampointId +
                    "  and subject_code = " + Cache.getVersion().getSubjectCode()
                    + "  and collect_source = 'testing'");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titleId.add(cursor.getInt(0));
                }
            }


        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading it throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return titleId;
    }


    /**
     * 根据二级知识点查询有收藏的题的集合
     * 只有在测试的情况下有这个功能
     *
     * @param exampointId
     * @return
     */
    @Override
    public List<Integer> getTitleIdBySecondExampointId(int exampointId) {
        List<Integer> titleId = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same query shape as the first-level lookup, keyed on exampoint2_id instead.
            cursor = USer_DB.getDB(Cache.getContext()).execQuery("SELECT DISTINCT title_id " +
                    "FROM user_title_collect where exampoint2_id = " + exampointId +
                    "  and subject_code = " + Cache.getVersion().getSubjectCode()
                    + "  and collect_source = 'testing'");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titleId.add(cursor.getInt(0));
                }
            }


        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return titleId;
    }

    @Override
    public List<Integer> getFirstExampointId() {
        List<Integer> firstExampointId = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Distinct first-level exampoint ids that have testing collects in the current
            // subject, in ascending order.
            cursor = USer_DB.getDB(Cache.getContext()).execQuery("SELECT DISTINCT exampoint1_id FROM " +
                    "user_title_collect where subject_code = " + Cache.getVersion().getSubjectCode()
                    + "  and collect_source = 'testing' ORDER BY  exampoint1_id");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    firstExampointId.add(cursor.getInt(0));
                }
            }


        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return firstExampointId;
    }

    @Override
    public List<ArrayList<Integer>> getSecondExampointId() {
        List<ArrayList<Integer>> secondExampointIdLists = new ArrayList<>();
        Cursor cursor = null;
        try {

            // The outer list comes from OnlineExampointDao rather than from collected rows, so
            // index i of the result lines up with the order of getFirstExampoint().
            List<Exampoint> firstExampoint = new OnlineExampointDao(mContext).getFirstExampoint();
            List<Integer> firstExampointId = new ArrayList<>();
            for (Exampoint e : firstExampoint) {
                firstExampointId.add(e.getId());
            }


            for (int i = 0; i < firstExampointId.size(); i++) {
                ArrayList<Integer> secondExampointIdList = new ArrayList<>();
                cursor = USer_DB.getDB(Cache.getContext()).execQuery("SELECT DISTINCT exampoint2_id FROM " +
                        "user_title_collect where exampoint1_id = " +
                        firstExampointId.get(i) + "  and collect_source = 'testing'   and subject_code = "
                        + Cache.getVersion().getSubjectCode());

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        secondExampointIdList.add(cursor.getInt(0));
                    }
                    // Closed inside the loop because the next pass reassigns cursor; the finally
                    // block only covers a cursor left open by a throw.
                    cursor.close();
                }
                // Added even when the cursor is null or empty, so there is one inner list per
                // first-level exampoint, possibly empty.
                secondExampointIdLists.add(secondExampointIdList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return secondExampointIdLists;
    }

    /**
     * 删除对应的题目Id
     * @param id 题目的id
     */
    public void delByTitleId(int id) {

        try {
            // Hard delete of every homework row for the title, unlike the soft delete in
            // dele_byTitle_ID, so no unsynced cancellation is left behind.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserTitleCollect.class,
                    WhereBuilder.b("title_id","=",id));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
