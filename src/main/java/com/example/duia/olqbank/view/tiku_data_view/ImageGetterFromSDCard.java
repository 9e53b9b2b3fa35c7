package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.olqbankbase.R;

import java.io.File;

/**
 * 实现 Html.ImageGetter 接口的类
 * 使用时，需设置SDCard读写权限
 */
public class ImageGetterFromSDCard extends BaseImageGetter{

    private String tag = "ImageGetterFromSDCard";

    public ImageGetterFromSDCard(Context context) {
        super(context);
    }


    @Override
    public Drawable getDrawable(String source) {
        // Both checks are needed, since without the prefix or without mounted storage the method
        // returns null at the end.
        if(source.indexOf("file://")>= 0 &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File file = new File (source.replace("file://",""));
            if(file.exists()){
                Bitmap bitmap = BitmapFactory.decodeFile(source.replace("file://",""));
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable d = null;
                // 添加density，防止不同分辨率的手机上图片显示大小不同
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                float density = dm.density;
                bitmap.setDensity(dm.densityDpi);
                Log.d(tag,"height = "+bitmap.getHeight());
                d = new BitmapDrawable(bitmap);
                // A width other than -1 skips both the density scaling and the logging below.
                if(width != -1){
                    return DrawableZoomer.zoomDrawableByWidth(d, width);
                }
                // For example, a 300 px wide bitmap at density 1.5 gives dw 450.
                int dw = (int) (bitmap.getWidth() * density);
                // Here the cap applies only when maxWidth is positive, so a maxWidth of 0 leaves
                // dw uncapped.
                if (maxWidth > 0 && dw > maxWidth) {
                    dw = maxWidth;
                }
                Log.d(tag,source+" width is "+bitmap.getWidth());
                Log.d(tag,"density = "+density);
                Log.d(tag,"1dp = "+context.getResources().getDimensionPixelSize(R.dimen.image_size_1dp));
                Log.d(tag,"image display width is "+dw);
                return DrawableZoomer.zoomDrawableByWidth(d, dw);
            }
        }
        return null;
    }

}
