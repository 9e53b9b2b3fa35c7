/*
 * Annotated Glide app module whose applyOptions runs while Glide builds its configuration,
 * pointing the disk cache at the app's external cache directory when one is available.
 */
package com.evdanix.ssx.lib_common;

import android.content.Context;

import android.support.annotation.NonNull;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

@GlideModule
public class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 磁盘缓存放在外部缓存目录下的 glide 目录，大小 80MB
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and Glide then
        // keeps its default disk cache.
        if (cacheDir != null) {
            String cachePath = cacheDir.getPath();
            // 80L * 1024L * 1024L is 83,886,080 bytes.
            builder.setDiskCache(new DiskLruCacheFactory(cachePath , "glide" , 80L * 1024L * 1024L));
        }

        super.applyOptions(context, builder);
    }
}
