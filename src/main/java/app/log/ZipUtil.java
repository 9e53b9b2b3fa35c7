/*
 * Writes a list of files and folders into one zip archive. zipFiles stores the package name in the
 * static basePath, opens the output stream and passes each item to addToZip, which recurses into
 * folders and copies files. Entry names are cut from the package name onward, so app paths keep
 * their structure; other files are stored by bare name.
 */
package app.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Shared by all calls and set only by zipFiles, so addToZip depends on zipFiles running first.
     */
    private static String basePath;

    /**
     * 递归压缩文件
     */
    public static void addToZip(File file, ZipOutputStream zos ,String excludePattern) throws IOException {


        FileInputStream fis = null;
        try {
            // Directories get no entry of their own, only their files do; a listing that returns
            // null is skipped.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }
                for (File cFile : files) {
                    addToZip(cFile, zos ,excludePattern);
                }
                return;
            }


            ZipEntry zipEntry = null;

            fis = new FileInputStream(file);
            String path = file.getPath();
            // E.g. with package p.q, "/data/data/p.q/shared_prefs/a.xml" becomes
            // "p.q/shared_prefs/a.xml", while "/sdcard/x/log.txt" becomes "log.txt". Two equal
            // entry names make putNextEntry throw a ZipException.
            if (path.contains(basePath)) {
                zipEntry = new ZipEntry(path.substring(path.indexOf(basePath)));
            } else {
                zipEntry = new ZipEntry(file.getName());
            }

            if (!TextUtils.isEmpty(excludePattern)) {
                Pattern pattern = Pattern.compile(excludePattern);
                // matches needs the whole path to match, so a pattern like .*\.zip excludes every
                // path ending in .zip; the file is opened but no entry is written.
                Matcher matcher = pattern.matcher(path);
                if (matcher.matches()) {
                    zipEntry = null;
                }
            }
            if (zipEntry != null) {
                zos.putNextEntry(zipEntry);
                int length = 0;
                byte[] buffer = new byte[1024];
                while ((length = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, length);
                }
            }

        } catch (FileNotFoundException e) {
            // A file that cannot be opened is skipped after printing; other I/O errors are
            // rethrown and abort the whole zip.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed in every case; a close failure is only printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 压缩文件
     */
    public static void zipFiles(Context context,Collection<File> fileList, File zipFile,String excludePattern) throws IOException {

        // Must be set before any addToZip call.
        basePath = context.getPackageName();

        // FileOutputStream truncates an existing archive, so the result holds only this call's
        // files.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));

        try {
            for (File file : fileList) {
                addToZip(file, zos,excludePattern);
            }
        } finally {
            // Closing writes the zip's central directory, without which the archive is unreadable;
            // finally also closes it when an entry fails.
            zos.close();
        }

    }
}
