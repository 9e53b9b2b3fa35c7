/*
 * Connects the recruiting library to this app. A lazily created singleton offers two calls.
 * prefetchData starts the city, map, resume-progress and job-list loads. initShare registers a
 * RecruitCallback with RecruitInitializer. Through that callback the library asks the app to share
 * a job from text templates, open a video or the video list, start login, list finished classes as
 * resume entries, and filter ads. The context given to initShare is captured by the login
 * callback, so it stays referenced for as long as the library holds the callback.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;
import android.os.Bundle;

import app.recruit.bridge.RecruitCallback;
import app.recruit.bridge.RecruitInitializer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.library.share.ShareBuilder;
import com.evdanix.library.share.ShareDialogBuilder;
import com.evdanix.module_frame.ai_class.TormeVelFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.UrlConfig;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.VideoCustomController;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import appinfo.AppTypeUtils;

import java.util.ArrayList;
import java.util.List;

import pay.clientZfb.paypost.ShareContentEntity;

import yk.c_2;

import event.NavigationEvent;

public class RecruitHelper2 {


    /**
     * Stays null until the first getInstance call, then holds the same object for the rest of the
     * process.
     */
    private  static RecruitHelper2 instance;

    public static RecruitHelper2 getInstance() {
        if (instance == null) {
            instance = new RecruitHelper2();
        }
        return instance;
    }

    /**
     * 预加载数据
     */
    public void prefetchData() {
         // Return values are not used here. The job-list load is stamped with the
         // server-synchronised time rather than the device clock.
         ReuseCoreApi.getCityJson();
         ReuseCoreApi.getMapJson();
         ReuseRecruitApi.getResumeProgress(null);
         ReuseCoreApi.getJobListByNet(ServerTimeSync.getCurrentTime(), null, false, true);
    }


    /**
     * 初始化招聘库
     * @param context
     */
    public void initShare(Context context) {
        RecruitInitializer.init(15, true, new RecruitCallback() {
            @Override
            public boolean ableShowDialogForHome() {
                // The library is always allowed to show its home dialog.
                return true;
            }

            @Override
            public void shareZhiwei(ShareContentEntity entity,int jobId, String jobName,String cityValue,String salaryValue,String countValue) {
                // A share entity with no template text falls back to shareZhiweiError, which
                // builds a fixed title and text from the job name.
                if (CollectionUtils.isStringNotEmpty(entity.getTxContent())) {
                    String url = "";
                    // getUserOriLink 0 uses the configured link. getUserOriLink 1 builds the job's
                    // share page from the base URL, job id and app type. Any other value leaves
                    // url empty, which leads to the "not supported" toast below.
                    if (entity.getUserOriLink() == 0) {
                        url = entity.getTxLink();
                    } else if (entity.getUserOriLink() == 1) {
                        url = UrlConfig.getBaseUrl() + "share/station/" + jobId + "?appType=" + AppTypeUtils.getAppType() + "&os=0";
                    }


                    // In each template, GS is replaced by the city, ZW by the job name, DD by the
                    // salary and BH by the count. For example, "ZW in GS, DD" with "Cook", "Xi'an"
                    // and "8k" becomes "Cook in Xi'an, 8k".
                    String replaceContent = entity.getTxContent().replaceAll("GS", cityValue)
                            .replace("ZW", jobName).replace("DD", salaryValue).replace("BH", countValue);
                    String replaceTitle = entity.getTxTitle().replaceAll("GS", cityValue)
                            .replace("ZW", jobName).replace("DD", salaryValue).replace("BH", countValue);
                    String replaceWeiboContent = entity.getWeiboContent().replaceAll("GS", cityValue)
                            .replace("ZW", jobName).replace("DD", salaryValue).replace("BH", countValue);

                    String shareTitle = replaceTitle;
                    String shareContent = replaceContent;
                    String shareWeiboContent = replaceWeiboContent;
                    // Weibo uses its own link when one is set, and otherwise the same url as the
                    // other platforms.
                    String weiboUrl = CollectionUtils.isStringNotEmpty(entity.getWeiboLink()) ? entity.getWeiboLink() : url;
                    String weiboImageUrl = entity.getTxUrl();
                    // Only url decides whether the dialog opens. weiboUrl can be non-empty here
                    // and still not be used.
                    if (CollectionUtils.isStringNotEmpty(url)) {
                        // These copies let the anonymous callback capture the values. url cannot
                        // be captured directly because it is reassigned above.
                        String finalWeiboUrl = weiboUrl;
                        String finalUrl = url;
                        ShareDialogBuilder.show(AppContextHolder.getContext(),
                                new ShareBuilder()
                                        .setTitle(shareTitle)
                                        .setContent(shareContent)
                                        .setImageUrl(weiboImageUrl)
                                        .setUrl(url)
                                        .setImageResId(R.drawable.recruit_share_logo)
                                        .setShareCallback(new ShareContentCustomizeCallback() {
                                            @Override
                                            public void onShare(Platform platform, Platform.ShareParams shareParams) {

                                                // WeChat Moments gets the main content as its title,
                                                // along with the image and the url. Weibo gets its
                                                // own text and link. Every other platform keeps the
                                                // values set on the builder.
                                                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                                    shareParams.setTitle(shareContent);
                                                    shareParams.setImageUrl(weiboImageUrl);
                                                    shareParams.setTitleUrl(finalUrl);
                                                    shareParams.setUrl(finalUrl);

                                                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                                    shareParams.setText(shareWeiboContent);
                                                    shareParams.setUrl(finalWeiboUrl);

                                                }

                                            }
                                        })
                        );
                    } else {
                        ToastHelper.showCenterToast("暂不支持分享");
                    }
                }else{
                    shareZhiweiError(jobId,jobName);
                }
            }

            @Override
            public void shareZhiweiError(int jobId, String jobName) {
                // The share page URL is built as in the getUserOriLink 1 case. The logo resource
                // is the only image, because there is no template image URL.
                String url = UrlConfig.getBaseUrl() + "share/station/" + jobId + "?appType=" + AppTypeUtils.getAppType() + "&os=0";
                String title = "高薪急招【" + jobName + "】";
                String middleTitle = "点击查看【" + jobName + "】职位详情";
                middleTitle = middleTitle + "，下载示例课堂app，重塑职业未来";

                String finalMiddleTitle = middleTitle;
                ShareDialogBuilder.show(AppContextHolder.getContext(),
                        new ShareBuilder()
                                .setTitle(title)
                                .setContent(middleTitle)
                                .setUrl(url)
                                .setImageResId(R.drawable.recruit_share_logo)
                                .setShareCallback(new ShareContentCustomizeCallback() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams shareParams) {

                                        // Moments uses the longer middle line as both title and
                                        // text. Other platforms use the short title and the middle
                                        // line.
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            shareParams.setTitle(finalMiddleTitle);
                                            shareParams.setText(finalMiddleTitle);
                                        }

                                    }
                                })
                );

            }

            @Override
            public void toVideoDetail(String videoId, String courseId) {
                // courseId must be numeric or parseInt throws. videoId is not used.
                VideoCustomController controller = new VideoCustomController(Integer.parseInt(courseId), 0, 1);
                VideoTransferHelper.getInstance().gotoVideoPlay(controller);
            }

            @Override
            public void toVideoList(String courseId) {
                // courseId is ignored, and the same NavigationEvent(1, 0) is passed on for every
                // course.
                c_2.c().m(new NavigationEvent(1, 0));
            }

            @Override
            public void toLogin(Bundle bundle) {
                // The bundle's scene and position strings become the login page and description
                // codes. A missing key gives null.
                String pageCode = bundle.getString("scene");
                String descCode = bundle.getString("position");
                // Uses the context captured when initShare ran, not one supplied with this call.
                SsxCommonHelper.startLoginWithBundle(context, bundle, SsxPreferences.getCurrentSku(context), pageCode, descCode);
            }

            @Override
            public List<ResumeTrainExperienceBean> getDuiaFinishClass(List<ResumeTrainExperienceBean> data) {
                // A class counts as finished when its student stop time is earlier than the
                // server-synchronised current time.
                long currentTime = ServerTimeSync.getCurrentTime();
                List<ClassListBean> overClassList = new ArrayList<>();
                List<ResumeTrainExperienceBean> resumeList = new ArrayList<>();

                List<ClassListBean> classList = TormeVelFrameHelper.getClassList();
                if(CollectionUtils.isListNotEmpty(classList)) {
                    for (int i = 0; i < classList.size(); i++) {
                        ClassListBean classListBean = classList.get(i);
                        if(classListBean.getClassStudentStopTime() < currentTime) {
                            overClassList.add(classListBean);
                        }
                    }
                }else{
                    // Returns null, not an empty list, when there are no classes or none has
                    // finished. Callers must handle null.
                    return null;
                }
                if(!CollectionUtils.isListNotEmpty(overClassList)){
                    return null;
                }

                // Collects the class ids already present in the resume, skipping ids of 0 or less,
                // so that those classes are not added again.
                List<Integer> ids = new ArrayList<>();
                if (CollectionUtils.isListNotEmpty(data)) {
                    for (ResumeTrainExperienceBean entity : data) {
                        if (entity.getClassId() > 0) {
                            ids.add(entity.getClassId());
                        }
                    }
                }
                for (ClassListBean classListBean : overClassList) {
                    if (CollectionUtils.isListNotEmpty(ids) && ids.contains(classListBean.getClassId())) {
                        continue;
                    }

                    // Only classes with course type 0 become resume entries.
                    if (classListBean.getCourseType() != 0) {
                        continue;
                    }

                    ResumeTrainExperienceBean entity = new ResumeTrainExperienceBean();
                    // Each generated entry is marked 1 and left unchecked, so the user chooses
                    // whether to include it.
                    entity.setMark(1);
                    entity.setOrgan("示例网");
                    entity.setTitle(classListBean.getClassTypeTitle());
                    entity.setContent("");
                    // A student start time of 0 is treated as unset. The entry then runs from the
                    // purchase time to the class stop time, and otherwise over the student period.
                    if (classListBean.getClassStudentStartTime() == 0L) {
                        entity.setStartDate(classListBean.getPayTime());//购买时间
                        entity.setEndDate(classListBean.getClassStopTime());
                    }else{
                        entity.setStartDate(classListBean.getClassStudentStartTime());
                        entity.setEndDate(classListBean.getClassStudentStopTime());
                    }

                    entity.setClassId(classListBean.getClassId());
                    entity.setCheck(false);
                    entity.setUserId(LoginUserInfoHelper.getInstance().getUserId());
                    resumeList.add(entity);
                }
                return resumeList;
            }

            @Override
            public List<RecruitAdEntity> handleAD(List<RecruitAdEntity> datas) {
                // Keeps every ad except type 5, in the original order. datas must not be null, or
                // the loop throws.
                List<RecruitAdEntity> result = new ArrayList<>();
                for (RecruitAdEntity entity : datas) {
                    if (entity.getAdType() != 5) {
                        result.add(entity);
                    }
                }
                return result;
            }

        });

    }
}
