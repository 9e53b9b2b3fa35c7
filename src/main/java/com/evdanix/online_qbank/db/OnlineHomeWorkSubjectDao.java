/*
 * Saves the skill list received for the mobile client together with each skill's courses, and
 * reads skills back for the current sku. Skills and courses go to the per-user database, while the
 * papers they link to live in the shared home-work database through OnlinePaper_Dao. While saving,
 * a linked paper is marked with need_getpaper 1 when a stored course with the same id has a
 * different update_time.
 */
package com.evdanix.online_qbank.db;

import com.evdanix.online_qbank.bean.OnlineCurse;
import com.evdanix.online_qbank.bean.OnlineGetHomeWorkBean;
import com.evdanix.online_qbank.bean.OnlineHomeWorkSubject;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Paper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class OnlineHomeWorkSubjectDao {
    /**
     * 保存移动端的技能，技能关联的课程，课程关联的试卷
     * @param homeWorkSubjectList
     * @return
     */
    public boolean saveHomeWorkSubject(List<OnlineGetHomeWorkBean.HomeWorkSubjectResInfo> homeWorkSubjectList){
        boolean isSave = false;
        OnlinePaper_Dao paperDao = new OnlinePaper_Dao(Cache.getContext());
        OnlineCurseDao curseDao = new OnlineCurseDao();
        try {
            // Old skills and courses are cleared only for a non-empty list, so a null or empty
            // response keeps the stored data.
            if(null!=homeWorkSubjectList&&homeWorkSubjectList.size()>0){
                //删除之前的技能
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteAll(OnlineHomeWorkSubject.class);
                //删除之前的课程
                curseDao.delCurse();
            }
            if(null!=homeWorkSubjectList)
            for(OnlineGetHomeWorkBean.HomeWorkSubjectResInfo resInfo : homeWorkSubjectList){
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdate(resInfo.getHomework_subject());
                List<OnlineCurse> listCurse = resInfo.getCourse_list();
                // Each course is compared with the row stored under its id before saveCurse
                // overwrites it, since the old update_time is gone afterwards.
                for(OnlineCurse curse : listCurse){
                    OnlineCurse curseDB = curseDao.getCurseById(curse.getId());
                    if(null!=curseDB){//老课程
                        if(!curse.getUpdate_time().equals(curseDB.getUpdate_time())){//老课程的修改时间不一样了，所以要更新当前的试卷
                            Paper paper = paperDao.findBy_id(curse.getPaper_id());
                            // Papers not present in the home-work database are skipped.
                            if(null!=paper){
                                paper.setNeed_getpaper(1);
                                paperDao.saveHomeWorkPaper(paper);
                            }
                        }
                    }
                }
                //保存课程
                curseDao.saveCurse(resInfo.getCourse_list());
            }

            // Reaching here means no DbException escaped; failures inside curseDao or paperDao are
            // caught there and do not turn this false.
            isSave = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * 得到移动端的技能
     * @return
     */
    public List<OnlineHomeWorkSubject> get_OnlineHomeWorkSubjectList(){
        List<OnlineHomeWorkSubject> listSubject = null;
        try {
            // Ascending subject_order, limited to the current sku; null if the query fails.
            listSubject = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(
                    Selector.from(OnlineHomeWorkSubject.class)
                        .where("sku_id","=", Cache.getVersion().getSkuCode())
                        .orderBy("subject_order",false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return listSubject;
    }
}
