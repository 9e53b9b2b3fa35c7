/*
 * Reports filesystem space and builds the app's external files path. getStorageSizes reads StatFs
 * and converts block counts to gigabytes, and getStorageSizeText formats those numbers. The
 * external-storage methods use SdCardDetector's card path and treat an empty path as no card.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import storage.SdCardDetector;

public class StorageUtils {


    public static List<Double> getStorageSizes(String filePath) {
        List<Double> sizes = new ArrayList<>();
        StatFs sf = new StatFs(filePath);
        double blockSize = (double) sf.getBlockSize();
        double blockCount = (double) sf.getBlockCount();
        double availCount = (double) sf.getAvailableBlocks();
        // Index 0 holds available space and index 1 total space. Example: 4096-byte blocks ×
        // 2,621,440 available blocks ÷ 1024³ gives 10.0.
        sizes.add( availCount * blockSize / 1024 / 1024 / 1024);// 可用空间
        sizes.add(blockCount * blockSize / 1024 / 1024 /1024);//总空间
        return sizes;
    }


    public static String getStorageSizeText(String filePath) {
        double availCount = 0.0, blockCount = 0.0;
        List<Double> sizes = getStorageSizes(filePath);
        if (sizes != null) {
            availCount = sizes.get(0);
            blockCount = sizes.get(1);
        }

        // The pattern is chosen by available space alone and is also used for the total. The two
        // numbers are joined with no separator: available 5 and total 64 give "5.0064.00".
        DecimalFormat fnum = availCount > 10 ? new DecimalFormat("00.00") : new DecimalFormat("0.00");

        return "" + fnum.format(availCount) + "" + fnum.format(blockCount) + "";
    }

    public static boolean hasExternalStorage(Context context) {
        return !TextUtils.isEmpty(new SdCardDetector(context).getSdCardPath());
    }

    public static String getExternalDataPath(Context context) {
        String rootPath = new SdCardDetector(context).getSdCardPath();
        if (TextUtils.isEmpty(rootPath)) {
            return "";
        }
        String path;
        // Avoids a double slash: "/storage/sdcard1" becomes
        // "/storage/sdcard1/Android/data/<package>/files/".
        if (rootPath.endsWith("/")) {
            path = rootPath + "Android/data/";
        } else {
            path = rootPath + "/Android/data/";
        }

        path += context.getPackageName() + "/files/";

        return path;
    }
}
