package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.utils.PrefUtils;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The question bank itself (subjects, chapters, papers, questions, exam points), read from the database the
 * download dialog unpacked: files/tiku_<sku>_<version>.db, the version saved under "DBVersion<sku>".
 */
public class Read_TikuDB {

    /** Until a bank is downloaded an empty one in the cache folder stands in, so the download check still sees none. */
    public static DbUtils getDB(Context context) {
        String name = fileName(context, Cache.getVersion().getSkuCode());
        File dir = new File(context.getFilesDir(), name).exists() ? context.getFilesDir() : context.getCacheDir();
        return DbUtils.create(context, dir.getAbsolutePath(), name);
    }

    /** Deletes the databases of the current sku that are not the saved version. */
    public static void delInexistence(Context context) {
        int sku = Cache.getVersion().getSkuCode();
        String current = fileName(context, sku);
        File[] files = context.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("tiku_" + sku + "_") && name.endsWith(".db") && !name.equals(current)) {
                file.delete();
            }
        }
    }

    /** Copies the current sku's bank, once downloaded, to the app's folder on the external storage (the SD card). */
    public static void copyExtDB(Context context) throws IOException {
        String name = fileName(context, Cache.getVersion().getSkuCode());
        File bank = new File(context.getFilesDir(), name);
        File dir = context.getExternalFilesDir(null);
        if (bank.exists() && dir != null) {
            Files.copy(bank.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static String fileName(Context context, int sku) {
        return "tiku_" + sku + "_" + PrefUtils.getString(context, "DBVersion" + sku, "") + ".db";
    }
}
