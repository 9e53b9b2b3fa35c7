/*
 * Saves an image that has already been displayed by copying its file from the Fresco disk cache
 * into the public Pictures directory, then reports the saved path or a failure in a toast. Nothing
 * is downloaded, so an image missing from the cache fails at once.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.view.dialog.AlertDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把已缓存的大图复制到相册目录
 */
class SaveImageListener implements AlertDialogBuilder.OnSheetItemClickListener {
    /**
     * Key used to find the image in the Fresco disk cache.
     */
    private final Uri uri;
    private final Context context;
    /**
     * Used only to derive the saved file name.
     */
    private final String url;

    SaveImageListener(ShowImageArrayActivity activity, Uri uri, Context context, String url) {
        this.uri = uri;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(int which) {
        File cached = FrescoUtil.getDiskCacheFile(uri);
        if (cached == null) {
            Toast.makeText(context, context.getString(R.string.kjb_lib_save_pic_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the text after the URL's last slash: a URL ending in /a/b.png gives b.png,
        // and one ending in /a/b gives b.jpg because a name without a dot gets .jpg.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name.contains(".") ? name : name + ".jpg");
        // The result of mkdirs is ignored; a directory that cannot be created surfaces as an
        // IOException when the output is opened.
        target.getParentFile().mkdirs();
        // try-with-resources closes both streams even when the copy fails; an existing file with
        // the same name is overwritten.
        try (InputStream in = new FileInputStream(cached); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(context, context.getString(R.string.kjb_lib_save_pic_success, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, context.getString(R.string.kjb_lib_save_pic_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
