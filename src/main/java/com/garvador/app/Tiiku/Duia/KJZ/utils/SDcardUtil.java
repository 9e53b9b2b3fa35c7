/*
 * Locates writable storage and removable cards, measures free space and saves bitmaps, mostly
 * through Environment's primary external storage and StatFs. Card discovery runs through
 * isSDCardExsit(Context, boolean). It filters StorageList volume paths, checks each one with
 * isSDCardNotRemove and, above API 18, may swap the card root for an app-specific directory on
 * that card. The boolean overload and SSXPathUtils build on its result. Bitmap saving and file
 * checks use isHasSdcard and getSDPath, so they only touch primary storage. The size helpers turn
 * StatFs block counts into MB, GB or formatted strings, and getRoomFreeString and getFreeString
 * format the two-item list from getAvalibalRoom.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evdanix.video.utils.StorageList;
import com.lidroid.xutils.util.LogUtils;
import duia.com.ssx.application.SoftApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SDcardUtil {

	/**
	 * 判断外部存储是否已挂载且可写
	 */
	public static boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		// Both checks are needed because a mounted volume can still be read-only, and callers here
		// go on to create directories and files under it.
		return status.equals(Environment.MEDIA_MOUNTED)
				&& Environment.getExternalStorageDirectory().canWrite();
	}

	public static boolean isSDCardExsit(boolean isFromNewPath) {
		boolean isHasSd = false;
		// Relies on SoftApplication.instance as the context; the result is true exactly when a
		// non-empty card path was found.
		String sdcard_path = isSDCardExsit(SoftApplication.instance,isFromNewPath);
		if (!TextUtils.isEmpty(sdcard_path)) {
			isHasSd = true;
			LogUtils.e("外置SD卡" + sdcard_path);
		} else {
			LogUtils.e("没有外置SD卡");
		}
		return isHasSd;
	}

	/**
	 * 获取外置SD卡路径，没有时返回空串
	 */
	@SuppressLint("NewApi")
	public static String isSDCardExsit(Context ctx,boolean isFromNewPath) {
		String sdcard_path = "";
		StorageList list = new StorageList(ctx);
		LogUtils.e("外置SD卡environment--->>" + Environment.getExternalStorageDirectory()
				.getPath());
		String[] strings = list.getVolumePaths();

		String environmentPath = Environment.getExternalStorageDirectory()
				.getPath();
		// The comparison ignores case, so a volume counts as the primary one even when it differs
		// from it only in letter case.
		String lowEnvironPath = environmentPath.toLowerCase();
		String prePath = "";
		for (int i = 0; i < strings.length; i++) {
			prePath = strings[i].toLowerCase();
			// Only volumes whose lowercased path contains "sdcard" are considered. Example: with
			// primary "/mnt/sdcard" and volumes "/mnt/sdcard" and "/mnt/extSdCard", the first is
			// skipped as primary. The second matches as "/mnt/extsdcard" and, if present, yields
			// "/mnt/extSdCard/" in its original case.
			if (prePath.contains("sdcard")) {
				if (prePath.equals(lowEnvironPath)) {
					// 内置存储，不算外置SD卡
					LogUtils.e("没有外置SD卡:" + environmentPath + File.separator);
					continue;
				} else {
					// A candidate that fails the presence check is passed over and the scan moves
					// to the next volume; the first one that passes ends the loop at the break
					// below.
					if (isSDCardNotRemove(strings[i])) {
						sdcard_path = strings[i] + File.separator;
						LogUtils.e("外置SD卡" + strings[i]);
						
						// On API 18 and below, the card root with a trailing separator is returned
						// as is.
						if(SSXUtils.getAndroidSDKVersion()>18){
							if(isFromNewPath){
								File[] filename = ContextCompat.getExternalFilesDirs(ctx,null);
								if(filename!=null){
									boolean isture = false;
									// Every entry whose path contains "sdcard" overwrites the
									// result, so the last such directory wins.
									for (int j = 0; j < filename.length; j++) {
										if(filename[j]!=null&&filename[j].toString().toLowerCase().contains("sdcard")){
											sdcard_path = filename[j].toString() + File.separator;
											isture = true;
										}
									}
									// When no app directory on the card matched, the app's files
									// folder is appended to the card root, which already ends with
									// a separator. If getExternalFilesDirs returned null, the card
									// root is kept.
									if(!isture){
										sdcard_path = sdcard_path+"Android/data/com.garvador.app.Tiiku.Duia.KJZ/files/";
									}
								}
							}else{
								File[] filename = ContextCompat.getExternalCacheDirs(ctx);
								// Index 1 is taken as the secondary volume. With one entry, none,
								// or a null one at index 1 (volume unavailable), the card root is kept.
								if(filename!=null&&filename.length>1&&filename[1]!=null){
									for (int j = 0; j < filename.length; j++) {
										LogUtils.e("Android路径：" + j+","+ filename[j]);
									}
									sdcard_path = filename[1].toString() + File.separator;
								}	
							}
						}
						break;
					} else {
						LogUtils.e("没有外挂的SD卡");
					}

				}
			}
		}
		// Empty when no volume qualified; otherwise the path ends with a separator.
		return sdcard_path;
	}

	/**
	 * 判断外置SD卡是否仍存在 true :未移除
	 */
	public static boolean isSDCardNotRemove(String path) {
		File file = new File(path);
		boolean result = false;
		// A path counts as present only when it exists and File.length() reports a non-zero value;
		// a missing path gives length 0 and so false.
		if (file != null && file.exists() && 0 != file.length()) {
			LogUtils.e("filelength--->>" + file.length());
			result = true;
		}
		return result;
	}

	/**
	 * @param fileDir
	 * @return sd卡存储目录
	 */
	public static String getSDPath(String fileDir) {
		File sdcardDir = Environment.getExternalStorageDirectory();
		// Rebuilds the primary storage path from its parent and name, then appends fileDir after a
		// slash. Example: storage "/storage/emulated/0" and fileDir "pics" give
		// "/storage/emulated/0/pics".
		String path = sdcardDir.getParent() + "/" + sdcardDir.getName();
		return path + "/" + fileDir;
	}

	/**
	 * 保存位图到本地
	 * 
	 * @param bitmap
	 * @param fileDir
	 *            文件目录
	 * @param fileName文件名称
	 */
	public static void saveBitmapToSDCard(final Bitmap bitmap,
			final String fileDir, final String fileName, final Bitmap.CompressFormat format) {
		// The write runs on a new thread and the method returns at once with no callback, so
		// callers cannot tell when or whether the file exists. The bitmap is read on that thread,
		// so it must stay usable until the write finishes.
		new Thread() {
			@Override
			public void run() {
				super.run();
				// With no writable primary storage, nothing is written and nothing is reported.
				if (isHasSdcard()) {
					String fileDirectory = getSDPath(fileDir);
					FileOutputStream fos = null;
					try {
						File dir = new File(fileDirectory);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						File file = new File(fileDirectory, fileName);
						// An existing file with the same name is replaced rather than appended to.
						if (file.exists()) {
							file.delete();
						}
						file.createNewFile();
						fos = new FileOutputStream(file);
						// Quality 100 is passed for every format; any exception here is only
						// printed.
						bitmap.compress(format, 100, fos);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Flush and close run in finally, so the stream is released even when
						// compression throws.
						if (fos != null) {
							try {
								fos.flush();
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * 判断sd卡是否存在该文件
	 * 
	 * @param fileDir
	 *            文件所在目录
	 * @param fileName
	 *            文件名
	 */
	public static boolean isFileOnSDCard(String fileDir, String fileName) {
		boolean isExist = false;
		// Returns false whenever primary storage is missing or read-only, even if the file is
		// there.
		if (isHasSdcard()) {
			String fileDirectory = getSDPath(fileDir);
			File file = new File(fileDirectory, fileName);
			if (file.exists()) {
				isExist = true;
			}
		}
		return isExist;
	}

	/**
	 * @功能:获取SD卡的可用空间大小，返回MB
	 */
	public static double getSDCardFreeSize() {
		double res = 0;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			double blockSize = sf.getBlockSize();
			double availCount = sf.getAvailableBlocks();
			// The bytes are computed in double, so large volumes do not overflow. Example: 25600
			// available blocks of 4096 bytes give 104857600 bytes, which is 100 MB. The result is
			// 0 when storage is not mounted.
			res = availCount * blockSize / 1024 / 1024;
		}
		return res;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static String getSDTotalSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Block size and count are multiplied as long and turned into a human-readable size string
		// with the application context.
		return android.text.format.Formatter.formatFileSize(
				SoftApplication.instance, totalBlocks * blockSize);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static String getSDAvailableSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Same as getSDTotalSize but with available blocks, so it reports the space usable on
		// primary storage.
		return android.text.format.Formatter.formatFileSize(
				SoftApplication.instance, availableBlocks * blockSize);
	}

	/**
	 * 获取剩余空间和总空间字符串
	 * 
	 * @param filePath
	 */
	 @SuppressWarnings("deprecation")
	public static String getRoomFreeString(String filePath) {
		// The list from getAvalibalRoom holds available GB at index 0 and total GB at index 1.
		List<Double> roomList = getAvalibalRoom(filePath);
		double leave_size = 0;
		double cacha_size = 0;
		if (roomList != null) {
			leave_size = roomList.get(0);
			cacha_size = roomList.get(1);
		}
		DecimalFormat df;
		// The pattern is chosen from available space alone, and both numbers use it. Example: 3.5
		// GB free of 64 GB total gives "可用3.50GB/64.00GB".
		if (leave_size > 10) {
			df = new DecimalFormat("00.00");
		} else {
			df = new DecimalFormat("0.00");
		}
		String leave_size_text = df.format(leave_size);
		String cacha_size_text = df.format(cacha_size);
		 return "可用"+ leave_size_text + "GB"+ "/" + cacha_size_text + "GB";
	}
	 
	 @SuppressWarnings("deprecation")
	public static String getFreeString(String filePath) {
			// Same numbers and formatting as getRoomFreeString, joined as free-total without the
			// prefix; 3.5 of 64 gives "3.50GB-64.00GB".
			List<Double> roomList = getAvalibalRoom(filePath);
			double leave_size = 0;
			double cacha_size = 0;
			if (roomList != null) {
				leave_size = roomList.get(0);
				cacha_size = roomList.get(1);
			}
			DecimalFormat df;
			if (leave_size > 10) {
				df = new DecimalFormat("00.00");
			} else {
				df = new DecimalFormat("0.00");
			}
			String leave_size_text = df.format(leave_size);
			String cacha_size_text = df.format(cacha_size);
			return leave_size_text + "GB" + "-" + cacha_size_text + "GB";
	}

	/**
	 * 判断内部文件或外置卡可用空间
	 * 
	 * @param filePath
	 * @return 第一项为可用空间大小，第二项为总空间大小（GB）
	 */
	public static List<Double> getAvalibalRoom(String filePath) {
		List<Double> roomList = new ArrayList<Double>();
		StatFs sf = new StatFs(filePath);
		double blockSize = sf.getBlockSize();
		double blockCount = sf.getBlockCount();
		double availCount = sf.getAvailableBlocks();
		// Values are in GB with 1024-based units. Example: 2621440 blocks of 4096 bytes give
		// 10737418240 bytes, which is 10.0 GB total.
		double cache_size = blockSize * blockCount / 1024 / 1024 / 1024;// GB
		double leave_size = availCount * blockSize / 1024 / 1024 / 1024;// GB
		roomList.add(leave_size);
		roomList.add(cache_size);
		return roomList;
	}

}
