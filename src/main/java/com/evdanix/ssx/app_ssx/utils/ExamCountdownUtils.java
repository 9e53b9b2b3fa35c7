/*
 * Works out how many days remain until the user's exam. findExamByCity picks the exam whose city
 * code matches the city code stored in preferences, and falls back to the first exam in the list.
 * getDaysUntilExam turns the chosen exam into a day count by its type. For type 1 the date is
 * estimated as the 15th of a month, in this year or the next. For type 3 the count is stored
 * directly. -1 means there is no exam or the type is not handled.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExamCountdownUtils {

    /**
     * Returns null for a null or empty list. An empty stored city code becomes -1, which only
     * matches an exam whose city code is also -1.
     */
    private static HomeExamInfosEntity findExamByCity(Context context, List<HomeExamInfosEntity> infosEntities) {
        HomeExamInfosEntity examInfos = null;
        if (infosEntities != null) {
            if(infosEntities.size() == 0)
            {
                return null;
            }
            else {
                int userCityCode = -1;
                try {
                    String strUserCityCode = SsxPreferences.getUserCityCode(context);
                    userCityCode = TextUtils.isEmpty(strUserCityCode) ? -1 : Integer.parseInt(strUserCityCode);
                } catch (NumberFormatException e) {
                    // A non-numeric stored city code is thrown again with the stored value in the
                    // message, and it propagates out of getDaysUntilExam.
                    throw new NumberFormatException("city Code of " + SsxPreferences.getUserCityCode(context) + "is not a number");
                }

                for (HomeExamInfosEntity examInfo : infosEntities) {
                    if (examInfo.getCityCode() == userCityCode) {
                        return examInfo;
                    }
                }
                examInfos = infosEntities.get(0);//没有匹配用户城市的考试时，默认选择第一个
            }
        }
        return examInfos;
    }


    public static int getDaysUntilExam(Context context, List<HomeExamInfosEntity> infosEntities) {
        HomeExamInfosEntity entity = findExamByCity(context, infosEntities);

        if (entity == null) {
            return -1;
        }

        int dayCount = -1;
        Calendar instance = Calendar.getInstance();
        switch (entity.getType()) {
            case 1://getExt为考试大致的月份，getNextYear为true表明考试为下一年
                if (entity.isNextYear()) {
                    instance.setTime(new Date(System.currentTimeMillis()));
                    // ext is a 1-based month and Calendar months are 0-based, so ext "6" sets
                    // MONTH to 5, which is June.
                    instance.set(Calendar.MONTH, Integer.valueOf(entity.getExt()) - 1);
                    instance.set(Calendar.DAY_OF_MONTH, 15);                    //取每个月的第十五天
                    instance.set(Calendar.YEAR,instance.get(Calendar.YEAR)+1);  //是下一年考试
                } else {
                    instance.setTime(new Date(System.currentTimeMillis()));
                    instance.set(Calendar.MONTH, Integer.valueOf(entity.getExt()) - 1);
                    instance.set(Calendar.DAY_OF_MONTH, 15);                    //取每个月的第十五天
                }
                // instance keeps the current time of day, and the second currentTimeMillis is read
                // slightly later, so the division truncates. A 15th exactly five days ahead gives
                // 4. A 15th that has already passed this year gives a negative count rather than
                // -1.
                long diff = (instance.getTime().getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
                return (int) diff;
            case 3://getExt为考试的倒计时天数
                // ext is parsed as it is, and a non-numeric value throws NumberFormatException.
                return Integer.parseInt(entity.getExt());
        }

        // Only reached for types other than 1 and 3, which return -1.
        return dayCount;
    }
}
