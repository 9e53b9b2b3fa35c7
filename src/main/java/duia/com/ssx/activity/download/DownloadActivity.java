/*
 * Lists download tasks from the shared DownloadManager, with controls to start or stop all of
 * them, select them and delete them. A footer compares the space used by cached media with the SD
 * card's size. setContentLayout must run before the other hooks, because it injects lv_download,
 * start_all and stop_all and fetches downloadManager. onResume calls into downloadListAdapter, so
 * initOpration must already have created it. Deleting removes entries from the manager and from
 * the LeDownloadDao table. The DAO is opened in initResources and closed in onDestroy, which also
 * releases the manager.
 */
package duia.com.ssx.activity.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.db.LeDownloadDao;
import duia.com.ssx.listener.DownloadCallback;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.ConnectionChecker;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.MediaUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.StorageUtils;
import duia.com.ssx.utils.ToastUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    private TextView tv_bar_right;
    private TextView bar_title;
    private TextView back_title;
    private ImageView iv_bar_right;
    private LinearLayout action_bar_back;

    /**
     * Bound by ViewUtils.inject in setContentLayout, not by findViewById in initView.
     */
    @ViewInject(R.id.lv_download)
    private ListView lv_download;

    private Context mAppContext;
    DownloadManager downloadManager;
    DownloadListAdapter downloadListAdapter;

    private TextView cache_size_text;
    private ProgressBar foot_progress;

    @ViewInject(R.id.start_all)
    private Button start_all;

    @ViewInject(R.id.stop_all)
    private Button stop_all;

    private LeDownloadDao leDownloadDao;
    LinearLayout edit_ll;

    private TextView select_all_tv;
    /**
     * Toggled on each tap of select_all_tv. It starts false, so the first tap selects everything.
     * Deleting does not reset it or its label.
     */
    private boolean isSelected;
    private TextView download_remove_tv;
    /**
     * Read once in setContentLayout. reloadFootPro uses it to decide whether external-card cache
     * folders and card sizes are counted.
     */
    public boolean hasExtSDCard = false;
    private boolean is_selectAll = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_download);
        // Must follow setContentView, since injection looks the @ViewInject views up in the
        // inflated layout and also wires the @OnClick methods.
        ViewUtils.inject(this);
        mAppContext = this.getApplicationContext();
        // The manager is obtained with the application context rather than the activity.
        downloadManager = DownloadService.getDownloadManager(mAppContext);
        hasExtSDCard = StorageUtils.isExtSDCardAvailable(true);
    }

    @Override
    public void initResources() {
        initDB();
    }

    private void initDB(){
        leDownloadDao = new LeDownloadDao(this);
    }

    private void closeDB(){
        if(leDownloadDao!=null){
            // Nulling the field makes a second call do nothing.
            leDownloadDao.closeDB();
            leDownloadDao=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("调用的onResume");
        // Refreshes both the rows and the footer every time the screen comes back, since tasks and
        // cache sizes can change while it is hidden.
        downloadListAdapter.notifyDataSetChanged();
        reloadFootPro();
        MobclickAgent.onPageStart("DownloadActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownloadActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        cache_size_text = (TextView) findViewById(R.id.cache_size_text);
        foot_progress = (ProgressBar) findViewById(R.id.foot_progress);
        edit_ll = (LinearLayout) findViewById(R.id.edit_ll);
        select_all_tv = (TextView) findViewById(R.id.select_all_tv);
        download_remove_tv = (TextView) findViewById(R.id.download_remove_tv);
    }

    /**
     * Adds up the sizes of six internal cache folders: getCachePath for the first argument 1 to 3,
     * each with false and true. When hasExtSDCard is set, it also adds the six matching external
     * folders. It then writes the total and the free space to cache_size_text and sets the
     * progress bar.
     */
    final void reloadFootPro(){
        if(StorageUtils.isSdCardAvailable()){
            //内存卡路径
            String defaultMp4Path = CachePathUtils.getCachePath(1,false);
            String defaultMp4PathHD = CachePathUtils.getCachePath(2,false);
            String defaultMp4PathSD = CachePathUtils.getCachePath(3,false);
            String defaultMp3Path = CachePathUtils.getCachePath(1,true);
            String defaultMp3PathHD = CachePathUtils.getCachePath(2,true);
            String defaultMp3PathSD = CachePathUtils.getCachePath(3,true);

            //内存卡缓存大小
            long phoneCacheSize =FileUtils.getFileSize(new File(defaultMp4Path));
            long defaultHDCacheSize = FileUtils.getFileSize(new File(defaultMp4PathHD));
            long defaultSDCacheSize = FileUtils.getFileSize(new File(defaultMp4PathSD));
            long defaultMp3CacheSize = FileUtils.getFileSize(new File(defaultMp3Path));
            long defaultMp3HDCacheSize = FileUtils.getFileSize(new File(defaultMp3PathHD));
            long defaultMp3SDCacheSize = FileUtils.getFileSize(new File(defaultMp3PathSD));

            long extCacheTotalSize = 0L;
            if (hasExtSDCard) {
                String defaultMp4PathExt = CachePathUtils.getCachePath(1,true,false);
                String defaultMp4PathHDExt = CachePathUtils.getCachePath(2,true,false);
                String defaultMp4PathSDExt = CachePathUtils.getCachePath(3,true,false);
                String defaultMp3PathExt = CachePathUtils.getCachePath(1,true,true);
                String defaultMp3PathHDExt = CachePathUtils.getCachePath(2,true,true);
                String defaultMp3PathSDExt = CachePathUtils.getCachePath(3,true,true);

                //外存SD卡缓存大小
                long phoneCacheSizeExt =FileUtils.getFileSize(new File(defaultMp4PathExt));
                long defaultHDCacheSizeExt = FileUtils.getFileSize(new File(defaultMp4PathHDExt));
                long defaultSDCacheSizeExt = FileUtils.getFileSize(new File(defaultMp4PathSDExt));
                long defaultMp3CacheSizeExt = FileUtils.getFileSize(new File(defaultMp3PathExt));
                long defaultMp3HDCacheSizeExt = FileUtils.getFileSize(new File(defaultMp3PathHDExt));
                long defaultMp3SDCacheSizeExt = FileUtils.getFileSize(new File(defaultMp3PathSDExt));

                extCacheTotalSize = phoneCacheSizeExt+defaultHDCacheSizeExt+defaultSDCacheSizeExt+defaultMp3CacheSizeExt
                        +defaultMp3HDCacheSizeExt +defaultMp3SDCacheSizeExt ;
            }

            // Sum of all twelve folder sizes, or only the six internal ones when there is no
            // external card.
            long CacheSize = phoneCacheSize+defaultHDCacheSize+defaultSDCacheSize+defaultMp3CacheSize+ defaultMp3HDCacheSize + defaultMp3SDCacheSize + extCacheTotalSize;

            //缓存总大小
            String cacheSize = FileUtils.formatFileSize((double) CacheSize);
            LogUtils.e("+++++++++++++++内存+++++++++++++随身学视频缓存大小："+cacheSize);

            String totalSDSize =  StorageUtils.getTotalSdCardSize();
            String availableSDSize =StorageUtils.getAvailableSdCardSize();
            boolean isDefaultDir = MediaUtils.isMediaAvailable(this);
            // With an external card that isMediaAvailable accepts, the figures come from
            // getSdCardSizeInfo instead. It is read as "available-total": index 0 is available and
            // index 1 is total. An empty result keeps the values from getAvailableSdCardSize and
            // getTotalSdCardSize.
            if (hasExtSDCard && isDefaultDir) {
                String sdCardMsg = StorageUtils.getSdCardSizeInfo(StorageUtils.getSdCardPath(this,true));
                if(!TextUtils.isEmpty(sdCardMsg)){
                    availableSDSize = sdCardMsg.split("-")[0];
                    totalSDSize = sdCardMsg.split("-")[1];
                }
            }

            LogUtils.e("++++++++++++内存++++++++++++++++SD内存："+ availableSDSize +"/"+ totalSDSize);
            // An empty cache formats as "0.0Byte(s)" and is shown as 0MB instead. Any other
            // byte-sized total still gets its formatted text.
            if (cacheSize.equals("0.0Byte(s)")) {
                cache_size_text.setText("已缓存0MB,剩下" + availableSDSize + "可用");
            } else {
                cache_size_text.setText("已缓存" + cacheSize + ",剩下" + availableSDSize + "可用");
            }
            // Both sizes are compared in hundredths of the total's unit, and the max is multiplied
            // by 1024 for each unit step down to the cache's unit, except that a cache in K under
            // a total in G is counted in M so the max fits an int. For example, total "16.00G"
            // with cache "512.00M" gives max 1600*1024 = 1638400 and progress 51200, about 3%.
            // Other unit pairs, such as a cache in bytes, leave the bar as it was.
            if (totalSDSize.contains("G")) {
                if (cacheSize.contains("G")) {
                    foot_progress.setMax((int) (Double.parseDouble(totalSDSize.split("G")[0]) * 100));
                    foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("G")[0]) * 100));
                } else if (cacheSize.contains("M")) {
                    foot_progress.setMax(((int) (Double.parseDouble(totalSDSize.split("G")[0]) * 100)) * 1024);
                    foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("M")[0]) * 100));
                } else if (cacheSize.contains("K")) {
                    foot_progress.setMax(((int) (Double.parseDouble(totalSDSize.split("G")[0]) * 100)) * 1024);
                    foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("K")[0]) * 100 / 1024));
                }
            } else if (totalSDSize.contains("M")) {
                if (cacheSize.contains("M")) {
                    foot_progress.setMax((int) (Double.parseDouble(totalSDSize.split("M")[0]) * 100));
                    foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("M")[0]) * 100));
                } else if (cacheSize.contains("K")) {
                    foot_progress.setMax(((int) (Double.parseDouble(totalSDSize.split("M")[0]) * 100) * 1024));
                    foot_progress.setProgress((int) (Double.parseDouble(cacheSize.split("K")[0]) * 100));
                }
            }
            
        }else{
            // Without an SD card only the text changes; the progress bar keeps its last values.
            cache_size_text.setText("没有SD卡...");
        }

    }

    @Override
    public void initOpration() {
        bar_title.setText("正在缓存");
        iv_bar_right.setVisibility(View.INVISIBLE);
        back_title.setText("离线缓存");
        tv_bar_right.setVisibility(View.VISIBLE);
        tv_bar_right.setText("编辑");

        //显示下载列表
        LogUtils.e("downloadManager.getDownloadInfoListCount()数量+++++++++++++++++++++++++++++++:"+downloadManager.getDownloadInfoListCount());
        // The adapter gets the activity, the application context and null. The row count logged
        // just above comes straight from the manager.
        downloadListAdapter = new DownloadListAdapter(this,mAppContext,null);
        lv_download.setAdapter(downloadListAdapter);

        lv_download.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    @Override
    public void initListener() {
        action_bar_back.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        select_all_tv.setOnClickListener(this);
        download_remove_tv.setOnClickListener(this);
    }


    /**
     * A DbException from stopAll is swallowed, and the list is not refreshed here.
     */
    @OnClick(R.id.stop_all)
    public void clickStop_all(View v) {
        try {
            downloadManager.stopAll();
        } catch (DbException e) {
        }
    }

    @OnClick(R.id.start_all)
    public void clickStartAll(View v) {

        // Three outcomes. With no network, a no-net toast. If the "is_start_234cache" preference
        // is off and ConnectionChecker reports not connected, a connect_break toast. Otherwise
        // every task is restarted.
        if(!NetworkUtils.isNetworkAvailable(DownloadActivity.this)){
            ToastUtils.show(DownloadActivity.this, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
        }else if(!PrefsUtils.getBoolean(DownloadActivity.this, "is_start_234cache", false)
                && !ConnectionChecker.isConnected(DownloadActivity.this)){
            // 未开启任何网络下缓存，且当前连接不满足缓存条件
            ToastUtils.show(DownloadActivity.this, getResources().getString(R.string.connect_break), Toast.LENGTH_SHORT);
        }else{
            List<DownloadInfo> downladInfoList = downloadManager.getDownloadInfoList();
            for(DownloadInfo itemInfo:downladInfoList){
                // 只有等待和正在下载的不处理，其它都要处理
                if (itemInfo.getState() != HttpHandler.State.WAITING && itemInfo.getState() != HttpHandler.State.LOADING) {
                    DownloadCallback downloadCallback = new DownloadCallback(DownloadActivity.this, null);
                    // Reuses the callback of the task's previous handler when it has one;
                    // otherwise the DownloadCallback built just above is used.
                    RequestCallBack<File> callBack = itemInfo.getHandler() != null ? itemInfo.getHandler().getRequestCallBack() : downloadCallback;
                    // The state is set before download is called. If download throws DbException,
                    // the task stays marked WAITING.
                    itemInfo.setState(HttpHandler.State.WAITING);
                    try {
                        downloadManager.download(itemInfo, callBack);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Runs once per task, including tasks that were skipped.
                downloadListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                DownloadActivity.this.finish();
                break;
            case R.id.tv_bar_right:
                // The label and edit_ll visibility are kept in step, and the adapter is refreshed
                // in both branches.
                if (edit_ll.getVisibility() == View.VISIBLE) {
                    tv_bar_right.setText("编辑");
                    edit_ll.setVisibility(View.GONE);
                    downloadListAdapter.notifyDataSetChanged();
                } else {
                    tv_bar_right.setText("取消");
                    edit_ll.setVisibility(View.VISIBLE);
                    downloadListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.select_all_tv:
                // Marks every task in the manager with 1 (selected) or 0 (not selected). The
                // remove branch below reads these same flags.
                isSelected = !isSelected;
                if (isSelected) {
                    // 全选
                    select_all_tv.setText("取消全选");
                    for (DownloadInfo info : downloadManager.getDownloadInfoList()) {
                        info.setSelected(1);
                    }
                } else {
                    select_all_tv.setText("全选");
                    for (DownloadInfo info : downloadManager.getDownloadInfoList()) {
                        info.setSelected(0);
                    }
                }
                downloadListAdapter.notifyDataSetChanged();
                break;
            case R.id.download_remove_tv:
                // Walks the manager's list, and for each task marked 1 removes it through the
                // iterator and then through removeDownloadInfo. Its LeDownloadDao row, keyed by
                // file name, is then deleted if one exists. Whether that row was deleted is only
                // logged. Afterwards edit mode is closed and the list is refreshed.
                List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();
                boolean isRemove = false;
                for (Iterator<DownloadInfo> iterator = downloadInfoList.iterator();
                     iterator.hasNext(); ) { // 迭代器安全删除
                    DownloadInfo downloadInfo = iterator.next();
                    int selected = downloadInfo.getSelected();
                    try {
                        if (selected == 1) {
                            iterator.remove();
                            downloadManager.removeDownloadInfo(downloadInfo);

                            String fileName = downloadInfo.getFileName();

                            // leDownloadDao is non-null here only between initResources and
                            // closeDB.
                            boolean isExist = leDownloadDao.isExits(fileName);
                            if(isExist){
                                boolean isSuccess = leDownloadDao.deleteOne(fileName);
                                if(isSuccess){
                                    LogUtils.e("乐视本地表结构删除成功++++welcome："+fileName);
                                }else{
                                    LogUtils.e("乐视本地表结构删除失败++++welcome："+fileName);
                                }
                            }

                            isRemove = true;
                        }
                    } catch (DbException e) {
                        // A DbException still counts as a removal, so the success toast shows even
                        // when the manager call failed.
                        isRemove = true;
                    }
                }
                tv_bar_right.setText("编辑");
                edit_ll.setVisibility(View.GONE);
                downloadListAdapter.notifyDataSetChanged();
                if (isRemove) {
                    ToastUtils.show(DownloadActivity.this,"删除成功", Toast.LENGTH_SHORT);
                } else {
                    // Shown when no task was marked 1, including when the list is empty.
                    ToastUtils.show(DownloadActivity.this,"请选择要删除的选项", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

  /**
   * Releases the manager only when the adapter was created, that is, after initOpration ran.
   * closeDB runs before super.onDestroy.
   */
  @Override
  public void onDestroy(){
      try {
          if(downloadListAdapter!=null&&downloadManager!=null){
              downloadManager.release();
          }
      } catch (DbException e) {
          LogUtils.e(e.getMessage(), e);
      }
      LogUtils.e("onDestroy");
      closeDB();
      super.onDestroy();
  }

}
