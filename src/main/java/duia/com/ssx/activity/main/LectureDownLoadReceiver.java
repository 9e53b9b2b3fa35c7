/*
 * Handles the lecture download service's broadcast and, when its "download_finished" extra is
 * "finish", opens the downloaded .docx in the owning LectureContentActivity's WebView. The path is
 * rebuilt from the lecture root, the activity's subjectName and the chapter name in the broadcast.
 */
package duia.com.ssx.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;

import duia.com.ssx.activity.helper.LectureUrlBuilder;
import duia.com.ssx.utils.CachePathUtils;

public class LectureDownLoadReceiver extends BroadcastReceiver {
    final  LectureContentActivity  activity;
    public LectureDownLoadReceiver(LectureContentActivity  activity){
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String chapterName = "";
        String viewFile="";
        if (intent.getStringExtra("download_finished").equals("finish")) {
            chapterName = intent.getStringExtra("chapter_Name");
            String folder=CachePathUtils.getLectureRootPath()+"/"+activity.subjectName;
            // For example, chapter "Intro" becomes <root>/<subjectName>/Intro.docx.
            viewFile=folder+"/"+chapterName+".docx";
            if (!isInsideFolder(folder, viewFile)) {
                return;
            }
            LogUtils.e("++++++++++++filePath-----------"+viewFile);
            String  url=LectureUrlBuilder.buildUrl(viewFile);
            activity.webView.setVisibility(View.VISIBLE);
            activity.webView.loadUrl(url);
        }
    }

    /**
     * Canonical paths resolve ".." and links, so a chapter name like "../x" resolves outside the
     * folder and is rejected. The added separator stops base "/a/b" accepting "/a/bc". An
     * IOException counts as outside.
     */
    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
