/*
 * Copies a local image, whose path is taken from its Uri, into the public Pictures directory under
 * a time-stamped name, and reports the saved path or a failure in a toast.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.view.dialog.AlertDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把本地图片复制到相册目录
 */
class SavePicClickListener implements AlertDialogBuilder.OnSheetItemClickListener {
    private final Uri imgUri;
    private final Context context;
    /**
     * Extension for the saved file, without the dot.
     */
    private final String imgType;

    SavePicClickListener(ShowLocalPicListActivity activity, Uri imgUri, Context context, String imgType) {
        this.imgUri = imgUri;
        this.context = context;
        this.imgType = imgType;
    }

    @Override
    public void onClick(int which) {
        // Only the Uri's path part is used, so the source must be a plain file on disk.
        File source = new File(imgUri.getPath());
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + "." + imgType);
        // The result of mkdirs is ignored; a directory that cannot be created fails when the
        // output is opened and shows the failure toast.
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(context, context.getString(R.string.kjb_lib_save_pic_success, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, context.getString(R.string.kjb_lib_save_pic_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
