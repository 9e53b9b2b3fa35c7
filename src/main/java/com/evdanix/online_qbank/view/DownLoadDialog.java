/*
 * Offers to download or update a question-bank database archive, then fetches, extracts and
 * installs it while the dialog stays up. The constructor builds the archive name from the SKU id
 * and version, and initView fills in the texts. A download tap starts a resumable xUtils download
 * into the app's files directory, and the success callback, or a 416 failure, hands the zip to
 * ExtractAllFiles. Extraction runs on a worker thread, which checks the entries, unpacks them and
 * deletes both the zip and the previous version's database. It reports 0 for success or 1 for
 * failure through parseHandler, whose main-thread code stores the new version and closes the
 * dialog.
 */
package com.evdanix.online_qbank.view;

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

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.utils.PrefUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class DownLoadDialog extends AlertDialog implements View.OnClickListener{
	Context context;
	private boolean isDownLoad;
	private OnlineGetDBVersionBean.ResInfoEntity resInfo;
	private TextView online_tv_title,online_tv_message,online_tv_cancel,online_tv_download;
	private View online_horizontal_line,online_vertical_line;
	private ProgressBar online_pb_loading;
	private String fileName;
	private String filePath;
	private HttpHandler<File> handler;
	public DownLoadDialog(Context context,boolean isDownLoad,OnlineGetDBVersionBean.ResInfoEntity resInfo) {
		super(context);
		this.context=context;
		this.isDownLoad=isDownLoad;
		this.resInfo=resInfo;
		// Example: SKU id 12 and version 3 give "tiku_12_3", so the archive is saved as
		// tiku_12_3.zip in the files directory.
		fileName="tiku_"+resInfo.getSku_id()+"_"+resInfo.getVersion();
		// Ends with a separator so the file name can be appended directly. It also serves as the
		// extraction target.
		filePath=context.getFilesDir().getAbsolutePath()+File.separator;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_download_dialog);
		initView();
	}

	private void initView() {
		online_tv_title=(TextView) findViewById(R.id.online_tv_title);
		online_tv_message=(TextView) findViewById(R.id.online_tv_message);
		online_tv_cancel=(TextView) findViewById(R.id.online_tv_cancel);
		online_tv_download=(TextView) findViewById(R.id.online_tv_download);
		online_horizontal_line=findViewById(R.id.online_horizontal_line);
		online_vertical_line=findViewById(R.id.online_vertical_line);
		online_pb_loading=(ProgressBar) findViewById(R.id.online_pb_loading);
		if (isDownLoad) {
			online_tv_title.setText(context.getString(R.string.downloadcontent));
			online_tv_download.setText(context.getString(R.string.download));
			online_tv_message.setText("考点、真题、章节："+resInfo.getFile_size()+"M");
		} else {
			online_tv_title.setText(context.getString(R.string.updatecontent));
			online_tv_download.setText(context.getString(R.string.update));
			online_tv_message.setText("新题来袭:"+resInfo.getFile_size()+"M");
		}
		online_tv_cancel.setOnClickListener(this);
		online_tv_download.setOnClickListener(this);
		//设置显示区域
		Window dialogWindow =getWindow();  
        WindowManager.LayoutParams lp =dialogWindow .getAttributes();  
        DisplayMetrics d=context.getResources().getDisplayMetrics(); 
        // The dialog takes 85% of the screen width; on a 1080-pixel-wide screen this is 918
        // pixels.
        lp.width=(int) (d.widthPixels*0.85);  
        dialogWindow.setAttributes(lp);  
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.online_tv_download) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type","下载");
			map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
			map.put("total", Cache.getVersion().getSkuName()+" + 下载");
			MobclickAgent.onEvent(context, "tiku_download",map);
			// Blocks dismissal by the back key while the transfer runs, so the cancel button,
			// which also cancels the request, is the only way out.
			setCancelable(false);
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
			HttpUtils httpUtils = new HttpUtils();
			// The third argument (autoResume true) continues an existing partial file. This is why
			// the server can answer 416 once the whole file is already on disk.
			handler=httpUtils.download(
				    resInfo.getData_path(),
				    filePath+fileName+".zip",
				    true, 
				    false, 
				    new RequestCallBack<File>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(HttpException error, String msg) {
						// 416 is the HTTP "range not satisfiable" status; the zip is already
						// complete, so it is extracted as on success.
						if (error.getExceptionCode()==416) {
							online_tv_title.setText(context.getString(R.string.download_finish));
							online_tv_cancel.setText(context.getString(R.string.parseing));
							// Cancel is disabled during extraction so that the worker thread
							// cannot be cut off by a dismiss halfway through.
							online_tv_cancel.setClickable(false);
							ExtractAllFiles(filePath+fileName+".zip");
						}else {
							online_horizontal_line.setVisibility(View.VISIBLE);
							online_tv_download.setVisibility(View.VISIBLE);
							// The retry button goes back through this same onClick branch, which
							// starts a new download that resumes the partial file.
							online_tv_download.setText("继续");
							// An exception code of 0 is shown as an unstable network; any other
							// non-416 code is shown as a failed download.
							if (error.getExceptionCode()==0) {
								online_tv_title.setText("网络不稳定");
							} else {
								online_tv_title.setText("下载失败");
							}
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						online_tv_title.setText(context.getString(R.string.download_finish));
						online_tv_cancel.setText(context.getString(R.string.parseing));
						online_tv_cancel.setClickable(false);
						ExtractAllFiles(filePath+fileName+".zip");
					}
					
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Max and progress are both reset on every callback, so the bar always
						// reflects the latest total reported by the server.
						online_pb_loading.setMax((int)total);
						online_pb_loading.setProgress((int)current);
					}
			});
		} else if (v.getId()==R.id.online_tv_cancel) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type","取消下载");
			map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
			map.put("total", Cache.getVersion().getSkuName()+" + 取消下载");
			MobclickAgent.onEvent(context, "tiku_download",map);
			if (handler!=null) {
				handler.cancel();
			}
			dismiss();
		}
	}
	/**
	 * 解压文件
	 */
	public void ExtractAllFiles(final String fileName) {
	// Extraction runs off the main thread. UI work happens only through parseHandler, which runs
	// on the looper of the thread that built the dialog.
	new Thread(){
		public void run() {
			 try {      
		         ZipFile zipFile = new ZipFile(fileName);      
		         if (zipFile.isEncrypted()) {      
		        	 return;
		         }      
		         // Must run before extractAll, so that no file is written when any entry is
		         // rejected; the exception lands in the catch block below.
		         checkEntriesInside(zipFile, filePath);
		         zipFile.extractAll(filePath); 
		     } catch (Exception e) {      
		         e.printStackTrace();     
		         // Removing the zip after a failure stops the next attempt from resuming a damaged
		         // file.
		         new File(fileName).delete();
		         parseHandler.sendEmptyMessage(1);
		         return;
		     }      
			// Reached only after a successful extraction.
			new File(fileName).delete();
			//删除原来的数据库文件
			String dbVersion=PrefUtils.getString(context, "DBVersion"+resInfo.getSku_id(), "");
			String oldFilePath=context.getFilesDir().getAbsolutePath()+File.separator+"tiku_"+resInfo.getSku_id()+"_"+dbVersion+".db";
			new File(oldFilePath).delete();
			//更新SP保存的版本号
			parseHandler.sendEmptyMessage(0);
			}
	}.start();	
	
}

	/**
	 * Throws when any entry's canonical path leaves destDir. Example: with base /x/files, the
	 * entry "../a.db" resolves to /x/a.db and is rejected. The separator-suffixed prefix also
	 * stops a sibling such as /x/files2/a from passing. A null header list checks nothing.
	 */
	private static void checkEntriesInside(ZipFile zipFile, String destDir) throws Exception {
		String base = new File(destDir).getCanonicalPath();
		String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
		List headers = zipFile.getFileHeaders();
		if (headers == null) {
			return;
		}
		for (Object header : headers) {
			String name = ((FileHeader) header).getFileName();
			String entryPath = new File(base, name).getCanonicalPath();
			if (!entryPath.equals(base) && !entryPath.startsWith(basePrefix)) {
				throw new IOException("Zip entry outside target directory: " + name);
			}
		}
	}
 /**
  * Created during construction, so it binds to the constructing thread's looper. what 0 means
  * extraction succeeded and any other value means it failed.
  */
 Handler parseHandler=new Handler(){
	 public void handleMessage(android.os.Message msg) {
		 if (msg.what!=0) {
			 dismiss();
			 Toast.makeText(context, "解压失败", Toast.LENGTH_LONG).show();
			 return;
		 }
		 // Records the new version under the same "DBVersion"+SKU key that the worker thread read,
		 // before Read_TikuDB.delInexistence runs.
		 PrefUtils.putString(context, "DBVersion"+resInfo.getSku_id(), resInfo.getVersion());
			Read_TikuDB.delInexistence(context);
			dismiss();
			Toast.makeText(context, "已把数据库收入囊中～～", Toast.LENGTH_LONG).show();
 };
};
}
