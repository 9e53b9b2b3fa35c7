/*
 * Offers an in-app question-bank database download (or upgrade) for one SKU in a dialog, fetches
 * the zip with xUtils HttpUtils, extracts it on a background thread and records the new version in
 * preferences. onCreate builds the view through initView, and the download button's onClick starts
 * the transfer, whose callbacks swap the dialog between prompt, progress and retry states.
 * ExtractAllFiles does the unzip off the UI thread and reports to parseHandler with message 0 for
 * success or 1 for failure. parseHandler then updates preferences and per-SKU cleanup on the
 * handler's thread and closes the dialog.
 */
package com.example.duia.olqbank.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.api.Cache;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.utils.NetworkUtils;
import com.example.duia.olqbank.utils.PrefUtils;
import com.example.olqbankbase.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/**
 * 类描述：下载弹对话框
 */
public class DownLoadDialog extends AlertDialog implements android.view.View.OnClickListener {
    /**
     * True selects the first-download wording; false selects the upgrade wording and the SKU-name
     * lookup in initView.
     */
    private boolean isDownLoad;

    private TextView online_tv_title;//标题栏内容
    private TextView online_tv_message;//弹框内容
    private TextView online_tv_cancel;//取消按钮
    private TextView online_tv_download;//下载按钮
    private View online_horizontal_line;//横向分割线
    private ProgressBar online_pb_loading;//进度条
    private View online_vertical_line;//竖向分割线

    private OnlineGetDBVersionBean.ResInfoEntity resInfo;//解析服务器的接口信息类
    /**
     * Set on the first download tap over a non-Wi-Fi link, so the mobile-data warning appears at
     * most once per dialog and the next tap goes straight to the download.
     */
    private boolean haveJudgment234 = false;//是否提示过4/3/2G下载
    private String fileName;//文件名
    private String filePath;//下载后文件的存放目录
    /**
     * Stays null until a download starts, which is why the cancel branch checks it before calling
     * cancel.
     */
    private HttpHandler<File> handler;//网络访问对象

    Context context;

    /**
     * The zip is saved as filePath + "tiku_<sku>_<version>.zip", and filePath already ends with a
     * separator, so the two can be joined directly.
     */
    public DownLoadDialog(Context context, boolean isDownLoad, OnlineGetDBVersionBean.ResInfoEntity resInfo) {
        super(context);
        this.context = context;
        this.isDownLoad = isDownLoad;
        this.resInfo = resInfo;
        fileName = "tiku_" + resInfo.getSku_id() + "_" + resInfo.getVersion();
        filePath = context.getFilesDir().getAbsolutePath() + File.separator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_download_dialog);
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        online_tv_title = (TextView) findViewById(R.id.online_tv_title);
        online_tv_message = (TextView) findViewById(R.id.online_tv_message);
        online_tv_cancel = (TextView) findViewById(R.id.online_tv_cancel);
        online_tv_download = (TextView) findViewById(R.id.online_tv_download);
        online_horizontal_line = findViewById(R.id.online_horizontal_line);
        online_vertical_line = findViewById(R.id.online_vertical_line);
        online_pb_loading = (ProgressBar) findViewById(R.id.online_pb_loading);


        // Upgrade mode finds the SKU's display name by matching sku_id against the int array and
        // using the same index in the parallel name array; if no entry matches, the message keeps
        // its layout text.
        if (!isDownLoad) {//升级
            online_tv_title.setText(context.getString(R.string.updatecontent));
            online_tv_download.setText(context.getString(R.string.update));
            String[] skus_name = context.getResources().getStringArray(R.array.olqbank_sku_name);
            int[] skus = context.getResources().getIntArray(R.array.olqbank_sku);
            for (int i = 0; i < skus.length; i++) {
                if (resInfo.getSku_id() == skus[i]) {
                    online_tv_message.setText(skus_name[i] + "：" + resInfo.getFile_size() + "M");
                    break;
                }
            }
        } else {//下载
            online_tv_title.setText(context.getString(R.string.downloadcontent));
            online_tv_download.setText(context.getString(R.string.download));
            online_tv_message.setText("考点、真题、章节：" + resInfo.getFile_size() + "M");
        }
        online_tv_cancel.setOnClickListener(this);
        online_tv_download.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives a 918 px dialog.
        lp.width = (int) (d.widthPixels * 0.85); // 宽度为屏幕尺寸的85%
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.online_tv_download) {//更新、下载
            // From here the dialog can only be closed through the cancel button or by the
            // extraction handler.
            setCancelable(false);
            //3、默认4/3/2G提示1
            online_tv_message.setVisibility(View.GONE);
            online_tv_download.setVisibility(View.GONE);
            online_vertical_line.setVisibility(View.GONE);
            online_horizontal_line.setVisibility(View.GONE);
            online_pb_loading.setVisibility(View.VISIBLE);
            if (isDownLoad) {
                online_tv_title.setText(context.getString(R.string.downloading));
            } else {
                online_tv_title.setText(context.getString(R.string.updateing));

            }
            online_tv_title.setTextColor(context.getResources().getColor(R.color.orange));
            //4、默认4/3/2G提示2
            boolean is234Update = PrefUtils.getBoolean(context, "is_234_update", false);
            boolean is_wifi = NetworkUtils.hasWifiConnection(context);
            // The warning shows only on a non-Wi-Fi link when the user hasn't allowed mobile
            // downloads in preferences and hasn't seen it yet; it restores the prompt views and
            // reuses the download button as the confirmation.
            if (!is_wifi && !is234Update && !haveJudgment234) {
                haveJudgment234 = true;
                online_tv_message.setVisibility(View.VISIBLE);
                online_tv_download.setVisibility(View.VISIBLE);
                online_vertical_line.setVisibility(View.VISIBLE);
                online_horizontal_line.setVisibility(View.VISIBLE);
                online_pb_loading.setVisibility(View.GONE);
                online_tv_title.setTextColor(context.getResources().getColor(R.color.olqbank_menu_item_text));
                online_tv_title.setText("网络提醒");
                online_tv_message.setText("使用2G/3G/4G网络下载试卷会消耗\n较多流量。确定要继续下载吗？");
            } else {
                //1、下载
                HttpUtils httpUtils = new HttpUtils();
                // Resuming is on, so after a failure the "continue" button calls onClick again and
                // the transfer picks up from the partial zip left at the same path.
                handler = httpUtils.download(
                        resInfo.getData_path(), // 下载的url
                        filePath + fileName + ".zip", // 保存到本地的路径
                        true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                        false,// 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                        new RequestCallBack<File>() {//接口回调
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                //2、更新UI
                                online_tv_title.setText(context.getString(R.string.download_finish));
                                online_tv_cancel.setText(context.getString(R.string.parseing));
                                online_tv_cancel.setClickable(false);
                                //下载成功，进行解压
                                ExtractAllFiles(filePath + fileName + ".zip");
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // HTTP 416 means the requested range cannot be served. With resume
                                // enabled this happens when the local zip already has its full
                                // length, so it is extracted as on success.
                                if (error.getExceptionCode() == 416) {
                                    online_tv_title.setText(context.getString(R.string.download_finish));
                                    online_tv_cancel.setText(context.getString(R.string.parseing));
                                    online_tv_cancel.setClickable(false);
                                    ExtractAllFiles(filePath + fileName + ".zip");
                                } else {
                                    // Brings the download button back as a retry, which re-enters
                                    // onClick and resumes the download.
                                    online_horizontal_line.setVisibility(View.VISIBLE);
                                    online_tv_download.setVisibility(View.VISIBLE);
                                    online_tv_download.setText("继续");
                                    // Exception code 0 means no HTTP status came back, so it is
                                    // shown as an unstable network rather than a server failure.
                                    if (error.getExceptionCode() == 0) {
                                        online_tv_title.setText("网络不稳定");
                                    } else {
                                        online_tv_title.setText("下载失败");
                                    }
                                }
                            }

                            @Override
                            public void onLoading(final long total, final long current, final boolean isUploading) {
                                // The progress bar's max is reset on every callback to the total
                                // reported for this transfer.
                                online_pb_loading.setMax((int) total);
                                online_pb_loading.setProgress((int) current);
                            }
                        });
            }
        } else if (id == R.id.online_tv_cancel) {//退出
            // Stops an in-progress transfer before closing; the partial zip stays on disk.
            if (handler != null) {
                handler.cancel();
            }
            dismiss();
        }
    }

    /**
     * 解压的方法
     *
     * @param fileName 要解压文件的路径
     */
    public void ExtractAllFiles(final String fileName) {
        // Extraction runs on its own thread, so the UI must not be touched here; results go back
        // only through parseHandler.
        new Thread() {
            @Override
            public void run() {
                try { // 初始化ZipFile对象
                    ZipFile zipFile = new ZipFile(fileName);
                    // 判断是否需要密码
                    if (zipFile.isEncrypted()) {
                        return; // 需要密码时不解压
                    }
                    // The base directory is made canonical so isInsideDir compares it against the
                    // entries' canonical paths.
                    File baseDir = new File(filePath).getCanonicalFile();
                    List headers = zipFile.getFileHeaders();
                    if (headers != null) {
                        for (Object header : headers) {
                            // Every entry is checked before anything is written, so one entry
                            // resolving outside filePath stops extraction of the whole archive.
                            if (!isInsideDir(baseDir, ((FileHeader) header).getFileName())) {
                                return; // 条目路径不在目标目录内时不解压
                            }
                        }
                    }
                    // 解压
                    zipFile.extractAll(filePath);
                } catch (Exception e) {
                    e.printStackTrace(); // 异常处理...
                    // The zip is deleted on failure so the next attempt downloads a fresh file
                    // instead of resuming from a bad one.
                    new File(fileName).delete();
                    parseHandler.sendEmptyMessage(1);
                    return;
                }
                // 删除解压过的zip包
                new File(fileName).delete();
                // The previous database file is named from the version still stored in
                // preferences; parseHandler writes the new version only after this deletion.
                String del_bd_version = PrefUtils.getString(context, "DBVersion" + resInfo.getSku_id(), "");
                String del_path = context.getFilesDir().getAbsolutePath() + File.separator + "tiku_" + resInfo.getSku_id() + "_" + del_bd_version + ".db";
                new File(del_path).delete();//删除数据库
                parseHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Resolves the entry against baseDir and accepts it only if the canonical result is baseDir
     * itself or lies beneath it.
     */
    private static boolean isInsideDir(File baseDir, String entryName) throws IOException {
        String basePath = baseDir.getPath();
        String targetPath = new File(baseDir, entryName).getCanonicalPath();
        // The separator is appended before the prefix test so that a sibling such as "/files2" is
        // not taken to be inside "/files"; an entry like "../x" resolves above baseDir and is
        // rejected.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * the dialog, letting it show toasts and dismiss after the worker thread finishes.
     */
    Handler parseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any code other than 0 is the extraction failure sent from the catch block.
            if (msg.what != 0) {
                dismiss();
                Toast.makeText(context, "解压失败", Toast.LENGTH_LONG).show();
                return;
            }
            //本地存取检测更新的版本号
            PrefUtils.putString(context, "DBVersion" + resInfo.getSku_id(), resInfo.getVersion());
            //设置不需要更新数据库
            PrefUtils.putBoolean(context, "is_db_update" + resInfo.getSku_id(), false);
            //设置不需要更新提示
            PrefUtils.putBoolean(context, "update_remind" + resInfo.getSku_id(), false);
            //删除原sku下;但已经从网上下载到本地的错题/收藏破损的题
            int scode = Cache.getVersion().getSkuCode();
            // The cache's SKU code is switched to the downloaded SKU only while delInexistence
            // runs, then restored, so the cleanup targets this SKU without changing the current
            // selection.
            Cache.getVersion().setSkuCode(resInfo.getSku_id());
            Read_TikuDB.delInexistence(context);
            Cache.getVersion().setSkuCode(scode);

            Toast.makeText(context, "更新完毕", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };
}
