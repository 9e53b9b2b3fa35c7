/*
 * App-side callback contract for the recruit module. RecruitInitializer wraps an implementation in
 * a proxy of the module's own RecruitCallBack, so the method names of the two interfaces must
 * match.
 */
package app.recruit.bridge;

import android.os.Bundle;

import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;

import java.util.List;

import pay.clientZfb.paypost.ShareContentEntity;

public interface RecruitCallback {

    void toVideoList(String title);

    void toVideoDetail(String id, String title);

    void toLogin(Bundle loginBundle);

    boolean ableShowDialogForHome();

    List<ResumeTrainExperienceBean> getDuiaFinishClass(List<ResumeTrainExperienceBean> list);

    List<RecruitAdEntity> handleAD(List<RecruitAdEntity> list);

    /**
     * Parameter order matters because RecruitCallbackHandler forwards arguments by position.
     */
    void shareZhiwei(ShareContentEntity shareContentEntity, int platform,  String clicker, String positioner, String entrance, String shareType);

    void shareZhiweiError(int errorCode, String msg);

}
