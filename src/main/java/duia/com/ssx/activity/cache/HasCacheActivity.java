/*
 * A screen that lists cached lecture videos for one of three subjects, chosen by the "where_cache"
 * intent extra. The chapter JSON for that subject is parsed into a flat lecture list. Then each
 * cache directory is scanned for .mp4 files that the download database marks as finished. Each
 * such file becomes a CachedShow in cachedShows, which backs the list adapter. Scanning needs the
 * DAOs, the subject and the list set up in initResources. Finding a lecture link also needs the
 * lectures loaded from initView. The DAOs are closed in onDestroy.
 */
package duia.com.ssx.activity.cache;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.CachedShow;
import duia.com.ssx.bean.Video;
import duia.com.ssx.bean.Video.Chapters;
import duia.com.ssx.bean.Video.Lecture;
import duia.com.ssx.config.ApiConfig;
import duia.com.ssx.db.LeDownloadDao;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.JsonUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.StorageUtils;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HasCacheActivity extends BaseActivity {
    
	private TextView barTitleView;
	private TextView backTitleView;
	private TextView rightTitleView;
	private ImageView rightIconView;
	private LinearLayout backLayout;
	private ListView listView;
	
	MyDownloadDao downloadDao;
	LeDownloadDao leDownloadDao;
	
	String where;
	public boolean sdEnabled=false;
	List<CachedShow> cachedShows;
	CachedAdapter adapter;
	public List<Chapters> chapters;
	public List<Lecture> lectures;
	PopupWindow popupWindow=null;
	
	/**
	 * Scratch slot reused by scanCacheDirectory; it holds the entry for the file being processed
	 * and ends as the last one built.
	 */
	private CachedShow currentShow;
	
	public HasCacheActivity() {
		// Boolean.FALSE unboxes to false, so the print never runs and the class is only
		// referenced.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_has_cache);
	}

	@Override
	public void initResources() {
		initDaos();
		where=getIntent().getStringExtra("where_cache");
		cachedShows=new ArrayList<CachedShow>();
		// Decides whether initOpration scans the two extra SD-card directories.
		sdEnabled=StorageUtils.isSdEnabled(true);
	}

	@Override
	protected void onDestroy() {
		releaseDaos();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HasCacheActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HasCacheActivity");
		MobclickAgent.onPause(this);
	}

	private void initDaos(){
		downloadDao=new MyDownloadDao(this);
		leDownloadDao=new LeDownloadDao(this);
	}
	
	/**
	 * Each DAO is nulled after closing, so a second call does nothing.
	 */
	private void releaseDaos(){
		if(downloadDao!=null){
			downloadDao.closeDB();
			downloadDao=null;
		}
		if(leDownloadDao!=null){
			leDownloadDao.closeDB();
			leDownloadDao=null;
		}
	}

	@Override
	public void initView() {
		barTitleView=(TextView)findViewById(R.id.bar_title);
		backTitleView=(TextView)findViewById(R.id.back_title);
		rightTitleView=(TextView)findViewById(R.id.tv_bar_right);
		rightIconView=(ImageView)findViewById(R.id.iv_bar_right);
		backLayout=(LinearLayout)findViewById(R.id.action_bar_back);
		listView=(ListView)findViewById(R.id.lv_cached);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		// Fills lectures before initOpration scans, since scanning looks lectures up by name to
		// rebuild missing links.
		loadCachedVideos();
	}
	
	@Override
	public void onBackPressed() {
		// An open delete popup takes the back press, so the first press closes the popup and only
		// a later one leaves the screen.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			super.onBackPressed();
		}
	}
	
	void showDeleteDialog(final int index){
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View view = mLayoutInflater.inflate(R.layout.dialog_delete, null);
		TextView confirmView=(TextView)view.findViewById(R.id.pop_confirm_tv);
		TextView cancelView=(TextView)view.findViewById(R.id.pop_concel_tv);
        // Both sizes are -1 (MATCH_PARENT), so the popup covers the whole window and is placed at
        // the rl_all root with no offset.
        popupWindow= new PopupWindow(view, -1, -1);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_all),Gravity.NO_GRAVITY, 0, 0);
        // The index is passed through to the confirm listener, which decides what is deleted.
        confirmView.setOnClickListener(new DeleteConfirmListener(this, index));
        cancelView.setOnClickListener(new DeleteCancelListener(this));
	}

	@Override
	public void initOpration() {
		rightIconView.setVisibility(View.INVISIBLE);
		backTitleView.setText("离线缓存");
		rightTitleView.setVisibility(View.INVISIBLE);
		// Subject numbers 1, 2 and 3 select each subject's cache paths. The same four-path pattern
		// repeats in every branch.
		if("会计基础".equals(where)){
			barTitleView.setText("会计基础视频");
			// The first two paths are scanned as internal (false) and the last two as SD card
			// (true). The fourth is scanned only when getAndroidVersion() is above 18.
			if(sdEnabled){
				String pathSD1=CachePathUtils.getCachePath(1,false);
				String pathSD2=CachePathUtils.getCachePath(1,true);
				String pathSD3=CachePathUtils.getCachePath(1,true,false);
				String pathSD4=CachePathUtils.getCachePath(1,true,true);
				scanCacheDirectory(pathSD1,false);
				scanCacheDirectory(pathSD2,false);
				scanCacheDirectory(pathSD3,true);
				if(NetworkUtils.getAndroidVersion()>18){
					scanCacheDirectory(pathSD4,true);
				}
			}else{
				String path1=CachePathUtils.getCachePath(1,false);
				String path2=CachePathUtils.getCachePath(1,true);
				scanCacheDirectory(path1,false);
				scanCacheDirectory(path2,false);
			}
		}else if("财经法规".equals(where)){
			barTitleView.setText("财经法规视频");
			if(sdEnabled){
				String pathSD1=CachePathUtils.getCachePath(2,false);
				String pathSD2=CachePathUtils.getCachePath(2,true);
				String pathSD3=CachePathUtils.getCachePath(2,true,false);
				String pathSD4=CachePathUtils.getCachePath(2,true,true);
				scanCacheDirectory(pathSD1,false);
				scanCacheDirectory(pathSD2,false);
				scanCacheDirectory(pathSD3,true);
				if(NetworkUtils.getAndroidVersion()>18){
					scanCacheDirectory(pathSD4,true);
				}
			}else{
				String path1=CachePathUtils.getCachePath(2,false);
				String path2=CachePathUtils.getCachePath(2,true);
				scanCacheDirectory(path1,false);
				scanCacheDirectory(path2,false);
			}
		}else if("会计电算化".equals(where)){
			barTitleView.setText("会计电算化视频");
			if(sdEnabled){
				String pathSD1=CachePathUtils.getCachePath(3,false);
				String pathSD2=CachePathUtils.getCachePath(3,true);
				String pathSD3=CachePathUtils.getCachePath(3,true,false);
				String pathSD4=CachePathUtils.getCachePath(3,true,true);
				scanCacheDirectory(pathSD1,false);
				scanCacheDirectory(pathSD2,false);
				scanCacheDirectory(pathSD3,true);
				if(NetworkUtils.getAndroidVersion()>18){
					scanCacheDirectory(pathSD4,true);
				}
			}else{
				String path1=CachePathUtils.getCachePath(3,false);
				String path2=CachePathUtils.getCachePath(3,true);
				scanCacheDirectory(path1,false);
				scanCacheDirectory(path2,false);
			}
		}
		// The adapter is built only after all scans, once cachedShows is complete.
		adapter=new CachedAdapter(this);
		listView.setAdapter(adapter);
	}
	
	public void loadCachedVideos(){
		loadChaptersFile();
	}
	
	private void loadChaptersFile(){
		if("会计基础".equals(where)){
			// A missing file, or a read that yields "", leaves chapters and lectures null.
			// Scanning then gives every show an empty lecture path.
			if(FileUtils.exists(getFilesDir().getPath()+ "/video_kjjc_01.json")){
				String content =readFileText(this, "video_kjjc_01.json");
				if(!content.equals("")){
					parseChapters(content);
				}
			}
		}else if("财经法规".equals(where)){
			if(FileUtils.exists(getFilesDir().getPath()+ "/video_cjfg_01.json")){
				String content =readFileText(this, "video_cjfg_01.json");
				if(!content.equals("")){
					parseChapters(content);
				}
			}
		}else if("会计电算化".equals(where)){
			if(FileUtils.exists(getFilesDir().getPath()+ "/video_kjdsh_01.json")){
				String content =readFileText(this,"video_kjdsh_01.json");
				if(!content.equals("")){
					parseChapters(content);
				}
			}
		}
	}
	
	/**
	 * Also publishes chapters to the application instance. Each call replaces lectures with a
	 * fresh flat list of every chapter's lectures, in chapter order.
	 */
	public void parseChapters(String content){
		lectures=new ArrayList<Lecture>();
		Video video=(Video) JsonUtils.parseObject(content, Video.class);
		chapters=video.resInfo.chapters;
		SoftApplication.instance.setChapters(chapters);
		for(int i=0;i<chapters.size();i++){
			List<Lecture> lst=chapters.get(i).lectures;
			lectures.addAll(lst);
		}
	}
	
	public String readFileText(Context context,String filename){
		String strJson="";
		try {
			strJson=FileUtils.readFile(filename, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strJson;
	}
	
	/**
	 * Adds a file only if the download database knows its title and marks it finished "true". It
	 * must also be stored on the same kind of storage as is_sdcard.
	 */
	public void scanCacheDirectory(String path,boolean is_sdcard){
		File file=new File(path);
		// A missing path is created and the method returns, so a new directory contributes nothing
		// on that pass.
		if(!file.exists()||!file.isDirectory()){
			file.mkdirs();
			return;
		}
		File[] files=file.listFiles();
		if(files==null){
			return;
		}
		for(int i=0;i<files.length;i++){
			if(files[i].isFile()&&files[i].getName().contains(".mp4")){
				// split takes a regex, so this keeps everything before ".mp4". For "intro.v2.mp4"
				// the database key is "intro.v2", while the shown title below, cut at the first
				// dot, is "intro".
				String title=files[i].getName().split(".mp4")[0];
				boolean isExists=downloadDao.findBoolean(title);
				if(isExists){
					String is_finish=downloadDao.find(title);
					if(is_finish.equals("true")){
						CachedShow temp=downloadDao.findBean(title);
						currentShow=new CachedShow();
						currentShow.setTitle(files[i].getName().split("\\.")[0]);
						currentShow.setSize(FileUtils.formatSize(files[i].length()));
						currentShow.setVideoPath(path+"/"+files[i].getName());
						if(temp!=null){
							currentShow.setIs_save_sd(temp.getIs_save_sd());
							String lectureUrl=temp.getLecturePath();
							// Links that already contain "/appLectureWap/" are kept as stored.
							// Others are rebuilt from the lecture whose name equals the file
							// title.
							if(lectureUrl.contains("/appLectureWap/")){
								currentShow.setLecturePath(lectureUrl);
							}else{
								Lecture ld=null;
								if(lectures!=null&&lectures.size()>0){
									for(int ii=0;ii<lectures.size();ii++){
										if(title.equals(lectures.get(ii).lectureName)){
											ld=lectures.get(ii);
											break;
										}
									}
									if(ld!=null){
										// The rebuilt link is written back through
										// updateLecturePath, so later scans find it stored. If no
										// lecture matches, the link stays unset.
										lectureUrl=ApiConfig.getInstance().getBaseUrl()+"courseId="+ld.courseId+"&chapterId="+ld.chapterId+"&lectureId="+ld.id;
										downloadDao.updateLecturePath(title, lectureUrl);
										currentShow.setLecturePath(lectureUrl);
									}
								}else{
									currentShow.setLecturePath("");
								}
							}
						}
						String is_sd_t=downloadDao.findIsSaveSD(title);
						// A record saved to SD is kept only in SD scans, and any other value only
						// in internal scans. This stops a file showing up from both kinds of scan.
						if("true".equals(is_sd_t)){
							if(is_sdcard){
								cachedShows.add(currentShow);
							}
						}else{
							if(!is_sdcard){
								cachedShows.add(currentShow);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * Only the back layout is wired here, so every other view id falls through and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}
}
