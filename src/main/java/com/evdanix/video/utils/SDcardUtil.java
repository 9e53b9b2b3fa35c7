/*
 * Answers questions about the device's primary external storage and a possible secondary SD card
 * volume, and writes bitmaps to that storage. Paths are built from
 * Environment.getExternalStorageDirectory(). isSDCardExsit1 and isSDCardCacheExsit scan the volume
 * paths from StorageList for a second card, and SSXPathUtils uses their results to choose where
 * videos go. Space is read through StatFs: getAvalibalRoom returns a two-entry list of free and
 * total gigabytes, which the two string formatters turn into text. All members are static and keep
 * no state between calls, and only saveBitmapToSDCard does its work on another thread.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;

/**
 * 文件系统工具类
 */
public class SDcardUtil {

    /**
     * 判断SDCard是否存在 [当没有外挂SD卡时,内置ROM也被识别为存在sd卡]
     *
     * @return
     */
    public static boolean isHasSdcard() {
        // True only when the primary storage state is MEDIA_MOUNTED and its root directory can be
        // written, so a read-only mount gives false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)
                && android.os.Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * 根据文件目录获取SD卡全路径
     *
     */
    public static String getSDPath(String fileDir) {
        File sdDir = null;

        // Parent plus name rebuilds the storage root: parent /storage/emulated and name 0 give
        // /storage/emulated/0, so the result is /storage/emulated/0/ followed by fileDir as given.
        sdDir = Environment.getExternalStorageDirectory();
        String dirPath = sdDir.getParent() + "/" + sdDir.getName();
        String fileDirectory = dirPath + "/" + fileDir;
        return fileDirectory;
    }

    /**
     * 将一个Bitmap资源，存储到SDCard中
     *
     */
    public static void saveBitmapToSDCard(final Bitmap bitmap,
                                          final String fileDir, final String fileName,
                                          final Bitmap.CompressFormat format) {
        // The write runs on a new thread and the method returns at once, so callers get no result
        // or error. The bitmap is read later on that thread and must stay usable until the write
        // finishes.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Without a writable mounted card nothing is written and no error is reported.
                if (SDcardUtil.isHasSdcard()) {

                    String fileDirectory = SDcardUtil.getSDPath(fileDir);

                    FileOutputStream fileOutputStream = null;
                    try {
                        File dir2 = new File(fileDirectory);
                        if (!dir2.exists()) {
                            dir2.mkdirs();
                        }
                        File file2 = new File(fileDirectory, fileName);
                        if (file2.exists()) {
                            // An existing file of that name is removed first, so each call
                            // replaces the previous image.
                            file2.delete();
                        }

                        file2.createNewFile(); // 创建文件
                        fileOutputStream = new FileOutputStream(file2);
                        // Quality 100 asks for the least lossy output; PNG ignores the quality
                        // value.
                        bitmap.compress(format, 100, fileOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // The stream is still null when an exception came before it was opened, so
                        // only an opened stream is flushed and closed; errors are printed and not
                        // rethrown.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.flush();
                                fileOutputStream.close();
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
     * 判断给定的的文件目录下是否存在指定的文件
     *
     */
    public static boolean isFileOnSDCard(String fileDir, String fileName) {

        File file = null;
        boolean flag=false;

        // Returns false without touching the file system when isHasSdcard reports no writable
        // card.
        if (isHasSdcard()) {
            String fileText = getSDPath(fileDir);
            file = new File(fileText, fileName);
            if (file.exists()) {
                flag=true;
            }
        }
        return flag;
    }

    /**
     * 得到SD卡可用空间的MB数值
     *
     */
    public static double getSDCardFreeSize() {

        String sdStatus = Environment.getExternalStorageState();

        double result = 0;

        // Any state other than mounted, including read-only, reports 0.
        if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {

            File pathFile = Environment.getExternalStorageDirectory();

            android.os.StatFs statFs = new android.os.StatFs(
                    pathFile.getPath());
            // Casting to double before multiplying keeps the block product out of int range. For
            // example, 1,000,000 free blocks of 4096 bytes are 4,096,000,000 bytes, which divide
            // to 3906.25 MB.
            result = (double) statFs.getAvailableBlocks() * statFs.getBlockSize() / (1024.0 * 1024.0);
        }

        return result;
    }

    /**
     * 得到SD卡总空间
     *
     * @param context
     *
     * @return
     */
    public static String getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        // No mount state is checked here. Block size and count are multiplied as long, and
        // Formatter turns the byte total into localized text with a unit.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * 得到SD卡可用空间
     *
     * @param context
     *
     * @return
     */
    public static String getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        // Same calculation as getSDTotalSize, but with the available block count, giving the free
        // space as formatted text.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }



    /**
     * 检测外置SD卡 路径
     */

    public static boolean isSDCardExsit( Context ctx ){
        boolean isSDCardExsit = false ;
        // Any non-empty path from isSDCardExsit1 counts as a present secondary card; the log calls
        // only report the outcome.
        String sdState = isSDCardExsit1( ctx ) ;
        LogUtils.e("外置SD卡--->>"+sdState) ;
        if(!TextUtils.isEmpty(sdState)){
            LogUtils.e("外置SD卡"+sdState) ;
            isSDCardExsit = true ;
        }else{
            LogUtils.e("没有外置SD卡") ;
            isSDCardExsit = false ;
        }
        return isSDCardExsit ;
    }



    /**
     * 检测外置SD卡 路径
     */

    public static String isSDCardExsit1( Context ctx ){
        String extrenalSDCard = "" ;

        // StorageList is used only for its array of volume paths, each of which is tested below.
        StorageList storageList = new StorageList(ctx) ;

        LogUtils.e("外置SD卡environment--->>"+ Environment.getExternalStorageDirectory().getPath()) ;

        String[] strings = storageList.getVolumePaths() ;//e.g[mnt/sdcard,xxx;mnt/sda/sda1,xxx]
        String environmentPath = Environment.getExternalStorageDirectory().getPath() ;
        String lowEnvironPath = environmentPath.toLowerCase() ;
        // Only entries whose lower-cased path contains sdcard are considered. An entry equal to
        // the primary storage path is just recorded and the loop goes on, so that entry alone
        // never becomes the result. The first other entry that passes isSDCardNotRemove ends the
        // method; when none does, the result is an empty string.
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i].toLowerCase();
            if (str.contains("sdcard")) {

                if( str.equals( lowEnvironPath ) ){
                    extrenalSDCard = environmentPath+File.separator ;
                    LogUtils.e("没有外置SD卡:"+extrenalSDCard) ;
                }else {
                    if (isSDCardNotRemove(strings[i])) {
                        extrenalSDCard = strings[i]+File.separator ;
                        LogUtils.e("外置SD卡"+strings[i]);
                        // When SSXUtils.getAndroidSDKVersion() is above 18, the app-specific files
                        // directory on the card is preferred over the card root.
                        if (SSXUtils.getAndroidSDKVersion() > 18) {
                            // getExternalFilesDirs lists one files directory per volume and can
                            // hold null entries. The last non-null entry whose lower-cased path
                            // contains sdcard is used.
                            File[] filename = ContextCompat.getExternalFilesDirs(ctx, null);
                            if(filename!=null){
                                String sdCardFilesDir = extrenalSDCard ;
                                boolean isture=false;
                                for (int j=0;j<filename.length;j++){
                                    if(filename[j]!=null&&(filename[j].toString().toLowerCase()).contains("sdcard")){
                                        sdCardFilesDir =filename[j].toString()+File.separator ;
                                        isture=true;
                                    }
                                }
                                // 未找到应用在外置SD卡上的files目录时，拼接默认路径
                                if(!isture){
                                    // For example, a card at /storage/sdcard1 becomes
                                    // /storage/sdcard1/Android/data/<package>/files/.
                                    sdCardFilesDir =extrenalSDCard+"Android/data/"+ctx.getPackageName()+"/files/";
                                }
                                return sdCardFilesDir ;
                            }
                        }
                        // Reached when the version check fails or getExternalFilesDirs returned
                        // null; the card root is returned with a trailing separator.
                        return extrenalSDCard ;
                    }else {
                        LogUtils.e("没有外挂的SD卡");
                    }
                }
            }
        }

        return "" ;
    }

    /**
     * 检测外置SD卡 路径（缓存存在该sd卡目录下）
     */

    public static String isSDCardCacheExsit( Context ctx ){
        String extrenalSDCard = "" ;

        // Scans volumes the same way as isSDCardExsit1, with two differences. A qualifying
        // secondary card yields a fixed cache directory under its Android/data tree, and only when
        // SSXUtils.getAndroidSDKVersion() is above 18. Otherwise the scan continues and ends with
        // an empty string.
        StorageList storageList = new StorageList(ctx) ;

        LogUtils.e("外置SD卡environment--->>"+ Environment.getExternalStorageDirectory().getPath()) ;

        String[] strings = storageList.getVolumePaths() ;//e.g[mnt/sdcard,xxx;mnt/sda/sda1,xxx]
        String environmentPath = Environment.getExternalStorageDirectory().getPath() ;
        String lowEnvironPath = environmentPath.toLowerCase() ;
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i].toLowerCase();
            if (str.contains("sdcard")) {

                if( str.equals( lowEnvironPath ) ){
                    extrenalSDCard = environmentPath+File.separator ;
                    LogUtils.e("没有外置SD卡:"+extrenalSDCard) ;
                }else {
                    if (isSDCardNotRemove(strings[i])) {
                        extrenalSDCard = strings[i]+File.separator ;

                        if (SSXUtils.getAndroidSDKVersion() > 18) {
                            LogUtils.e("Android路径："+extrenalSDCard+"Android/data/duia.com.shejijun/cache/");
                            return extrenalSDCard+"Android/data/duia.com.shejijun/cache/";

                        }
                    }else {
                        LogUtils.e("没有外挂的SD卡");
                    }
                }
            }
        }

        return "" ;
    }
    /**
     * 在SD中创建文件并写入内容
     */
    private static boolean write(String path) {
        // Creates Extral.txt holding a single byte of value 1 in the given directory. Returns true
        // when the file already exists or the write succeeds, and false when opening or writing
        // fails.
        boolean isCreateSuccess = true;
        File f = new File(path,"Extral.txt");
        byte[] temps = new byte[1] ;
        temps[0] = 1 ;
        //文件不存在
        if(!f.exists()){
            try {
                OutputStream outputStream = new FileOutputStream(f);
                outputStream.write(temps);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isCreateSuccess = false;
            } catch (IOException e) {
                e.printStackTrace();
                isCreateSuccess = false;
            }
        }

        return isCreateSuccess;
    }

    /**
     * SD 卡未移除
     * **/

    public static boolean isSDCardNotRemove( String path ){
        // A path counts as present only if it exists and File.length() reports a nonzero size for
        // it; a missing path or zero length gives false.
        boolean isExsit = false ;
        File file = new File( path ) ;
        if( file != null && file.exists()){
            long filelength=file.length();
            if(0!=filelength){
                LogUtils.e("filelength--->>"+filelength);
                isExsit=true;
            }
        }
        return  isExsit ;
    }

    public static String getRoomFreeString( String filepath ){
        String room_String ;

        DecimalFormat decimalFormat ;
        // getAvalibalRoom always returns two entries, free size first and total size second, both
        // 0.0 when StatFs rejects the path.
        List<Double> roomList = getAvalibalRoom( filepath );
        double leave_size = 0,cacha_size = 0 ;
        if(null != roomList && roomList.size() > 0){
            leave_size = roomList.get(0);
            cacha_size = roomList.get(1) ;
        }
        // The format is chosen by the free size alone and applied to both numbers. Free 12.3456
        // and total 58.2 give 可用12.35GB/58.20GB, while free 3.5 and total 32 give
        // 可用3.50GB/32.00GB.
        if(leave_size > 10){
            decimalFormat = new DecimalFormat("00.00");
        }else{
            decimalFormat = new DecimalFormat("0.00");
        }
        String leave_size_text = decimalFormat.format(leave_size) ;
        String cacha_size_text = decimalFormat.format(cacha_size) ;

        room_String ="可用"+leave_size_text+"GB/"+cacha_size_text+"GB";
        return room_String ;
    }

    public static List<Double> getAvalibalRoom( String filepath ){
        List<Double> roomList = new ArrayList<>() ;
        double cache_size = 0 ;
        double leave_size = 0 ;
        //获取外置sd卡 可用空间
        double blockSize = 0 ;
        double blockCount = 0 ;
        double availCount = 0 ;
        StatFs sf ;
        // StatFs throws IllegalArgumentException for a path it cannot read, and the method then
        // returns 0.0 for both values.
        try{
            sf = new StatFs(filepath);
        }catch (IllegalArgumentException e){
            roomList.add( 0.0 ) ;
            roomList.add( 0.0 ) ;
            return roomList ;
        }
        blockSize = sf.getBlockSize();
        blockCount = sf.getBlockCount();
        availCount = sf.getAvailableBlocks();
        // blockSize is already a double, so the products stay in floating point, and the divisor
        // 1024*1024*1024.f is 1,073,741,824. For example, 4096-byte blocks with 2,621,440
        // available give 10,737,418,240 bytes, which is 10.0 GB free.
        cache_size = blockSize * blockCount / (1024 * 1024 * 1024.f);
        leave_size = blockSize * availCount / (1024 * 1024 * 1024.f);
        // Callers rely on this order: index 0 is the free size and index 1 is the total size.
        roomList.add( leave_size ) ;
        roomList.add( cache_size ) ;
        return roomList ;
    }


    public static String getFreeString( String filepath ){
        String room_String ;

        DecimalFormat decimalFormat ;
        List<Double> roomList = getAvalibalRoom( filepath );
        double leave_size = 0,cacha_size = 0 ;
        // Same formatting as getRoomFreeString, but the text has no prefix and joins the two sizes
        // with a hyphen, for example 12.35GB-58.20GB.
        if(null != roomList){
            leave_size = roomList.get(0);
            cacha_size = roomList.get(1) ;
        }
        if(leave_size > 10){
            decimalFormat = new DecimalFormat("00.00");
        }else{
            decimalFormat = new DecimalFormat("0.00");
        }
        String leave_size_text = decimalFormat.format(leave_size) ;
        String cacha_size_text = decimalFormat.format(cacha_size) ;

        room_String = leave_size_text+"GB-"+cacha_size_text+"GB";
        return room_String ;
    }

}
