/*
 * Builds Fresco image URIs for resources, network URLs, files and assets, and binds a
 * SimpleDraweeView to a configured hierarchy and controller. Each of the three shorter
 * loadNetImageByWH overloads delegates to the fifteen-argument one and passes no low-res URI and
 * no progress image; only the shortest supplies CENTER_CROP. That version resolves -1 sizes from
 * screen width and view margins, builds the rounding and placeholder settings, and attaches either
 * a resized or a full-size request. isDownloaded and getDiskCacheFile build the same encoded cache
 * key against the main disk cache, so getDiskCacheFile reads a file only after isDownloaded finds
 * the key.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco 工具类（改变图片的圆角大小、设置图片的大小）
 */
public class FrescoUtil {
    /**
     * 设置Fresco
     *
     * @param drawableID
     * @return
     */
    public static Uri getUriByRes(int drawableID) {
        return Uri.parse("res:///" + drawableID);
    }

    /**
     * 设置Fresco
     *
     * @param ImageUrl
     * @return
     */
    public static Uri getUriByNetUrl(String ImageUrl) {
        // The string is parsed as given, so it must already carry its scheme, such as http or
        // https.
        return Uri.parse(ImageUrl);
    }

    /**
     * 设置Fresco
     *
     * @return
     */
    public static Uri getUriByFilePath(String filePath) {
        return Uri.parse("file://" + filePath);
    }

    /**
     * sd卡中 设置Fresco
     *
     * @return
     */
    public static Uri getUriByFile(File file) {
        // Uri.fromFile builds a file-scheme URI from the File's path.
        return Uri.fromFile(file);
    }

    /**
     * asset 设置Fresco
     *
     * @param pathAtAssetsFile 文件在asets目录下的名字或路径
     * @return
     */
    public static Uri getUriByFile(String pathAtAssetsFile) {
        return Uri.parse("asset:///" + pathAtAssetsFile);
    }


    /**
     * 加载图片的大小与传入的宽高一样
     */
    public static void loadNetImageByWH(
            Context context
            , SimpleDraweeView simpleDraweeView
            , Uri uri, int width
            , int height
            , Drawable placeholderImage
            , Drawable failureImage
            , boolean roundAsCircle
            , int roundingRadiusDimen
            , int borderWidth
            , int borderColor) {
        // Delegates with CENTER_CROP and with no low-res image, progress image or listener.
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, placeholderImage
                , failureImage, roundAsCircle, roundingRadiusDimen, borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP, null, null);
    }

    /**
     * 加载图片的大小与传入的宽高一样
     */
    public static void loadNetImageByWH(Context context
            , SimpleDraweeView simpleDraweeView
            , Uri uri
            , int width, int height
            , Drawable placeholderImage
            , Drawable failureImage
            , boolean roundAsCircle
            , int roundingRadiusDimen
            , int borderWidth
            , int borderColor
            , ScalingUtils.ScaleType scaleType) {
        // Same as the overload above but keeps the caller's scale type.
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, placeholderImage
                , failureImage, roundAsCircle, roundingRadiusDimen, borderWidth, borderColor, scaleType, null, null);
    }

    /**
     * 加载图片的大小与传入的宽高一样
     */
    public static void loadNetImageByWH(Context context
            , SimpleDraweeView simpleDraweeView
            , Uri uri, int width
            , int height
            , Drawable placeholderImage
            , Drawable failureImage
            , boolean roundAsCircle
            , int roundingRadiusDimen
            , int borderWidth
            , int borderColor
            , ScalingUtils.ScaleType scaleType
            , ControllerListener controllerListener) {
        // Keeps the caller's scale type and listener; still no low-res image or progress image.
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, placeholderImage
                , failureImage, roundAsCircle, roundingRadiusDimen, borderWidth, borderColor, scaleType, null, controllerListener);
    }

    /**
     * 加载图片的大小与传入的宽高一样；宽高都为-2时不加载，为-1时按屏幕宽度减去边距计算
     */
    public static void loadNetImageByWH(Context context
            , SimpleDraweeView simpleDraweeView
            , Uri uri
            , Uri lowImageUri
            , int width
            , int height
            , Drawable placeholderImage
            , Drawable failureImage
            , boolean roundAsCircle
            , int roundingRadiusDimen
            , int borderWidth
            , int borderColor
            , ScalingUtils.ScaleType scaleType
            , Drawable progressBarImage
            , ControllerListener controllerListener) {
        // Returns without touching the view only when both are -2; a single -2 falls through to
        // the code below.
        if (width == -2 && height == -2) {
            return;
        }

        // A width of -1 becomes screen width minus left and right margins, e.g. 1080 - 24 - 24 =
        // 1032.
        if (width == -1) {
            int margin[] = getSimpleDraweeViewMargin(simpleDraweeView.getLayoutParams());
            width = KJBUtils.getScreenWidth(context) - margin[0] - margin[2];
        }
        // A height of -1 is also taken from screen width, minus top and bottom margins, e.g. 1080
        // - 16 - 16 = 1048.
        if (height == -1) {
            int margin[] = getSimpleDraweeViewMargin(simpleDraweeView.getLayoutParams());
            height = KJBUtils.getScreenWidth(context) - margin[1] - margin[3];
        }
        // Border color and width, the circle flag and the corner radius all go into one
        // RoundingParams; roundingRadiusDimen is used directly as the radius with no unit
        // conversion.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(borderColor, borderWidth);
        roundingParams.setRoundAsCircle(roundAsCircle);
        roundingParams.setCornersRadius(roundingRadiusDimen);
        //fadeDuration 淡入淡出动画时间100
        GenericDraweeHierarchy hierarchy
                = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderImage)
                .setFailureImage(failureImage)
                .setRoundingParams(roundingParams)
                .setActualImageScaleType(scaleType)
                .setFailureImageScaleType(scaleType)
                .setPlaceholderImageScaleType(scaleType)
                .setProgressBarImage(progressBarImage)
                .build();

        ImageRequest request;
        PipelineDraweeControllerBuilder draweeController = Fresco.newDraweeControllerBuilder();
        // Resizing is requested only when both sides are nonzero; a 0 in either side loads the
        // image without ResizeOptions.
        if (width != 0 && height != 0) {
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))//界面尺寸（单位像素）
                    .build();
        } else {
            //不指定尺寸，按原图加载
            request = ImageRequest.fromUri(uri);
        }
        // 先显示低分辨率图，加载完成后替换为高分辨率图
        draweeController.setLowResImageRequest(ImageRequest.fromUri(lowImageUri));
        draweeController.setImageRequest(request);
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one, which matters when views are recycled in lists.
        draweeController.setOldController(simpleDraweeView.getController());
        draweeController.setControllerListener(controllerListener);
        // The view gets the new hierarchy first, then the built controller, which replaces any
        // earlier request on this view.
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setController(draweeController.build());
    }

    /**
     * 获取margin
     *
     * @param params
     * @return 0-->左边距
     * 1-->上边距
     * 2-->右边距
     * 3-->下边距
     */
    public static int[] getSimpleDraweeViewMargin(ViewGroup.LayoutParams params) {
        // A new int[4] starts as all zeros; null params or a layout type not listed below also
        // return zeros, so a -1 size then uses the full screen width.
        int margin[] = new int[4];
        if (params == null) {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            margin[0] = layoutParams.leftMargin;
            margin[1] = layoutParams.topMargin;
            margin[2] = layoutParams.rightMargin;
            margin[3] = layoutParams.bottomMargin;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            margin[0] = layoutParams.leftMargin;
            margin[1] = layoutParams.topMargin;
            margin[2] = layoutParams.rightMargin;
            margin[3] = layoutParams.bottomMargin;
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            margin[0] = layoutParams.leftMargin;
            margin[1] = layoutParams.topMargin;
            margin[2] = layoutParams.rightMargin;
            margin[3] = layoutParams.bottomMargin;
        } else if (params instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams) params;
            margin[0] = layoutParams.leftMargin;
            margin[1] = layoutParams.topMargin;
            margin[2] = layoutParams.rightMargin;
            margin[3] = layoutParams.bottomMargin;
        } else {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        }
        return margin;
    }

    /**
     * 缓存文件是否存在
     *
     * @param loadUri 图片路径
     * @return 存在true 不存在false
     */
    public static boolean isDownloaded(Uri loadUri) {
        // A null URI reports not cached rather than building a request.
        if (loadUri == null) {
            return false;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(loadUri);
        // The key is built from the request with no caller context, exactly as in
        // getDiskCacheFile, so both methods look at the same entry; only the main disk cache is
        // checked.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, null);
        return ImagePipelineFactory.getInstance()
                .getMainDiskStorageCache().hasKey(cacheKey);
    }

    /**
     * 获取磁盘缓存文件
     *
     * @param imageUrl 图片路径
     * @return 缓存文件，不存在时返回null
     */
    public static File getDiskCacheFile(Uri imageUrl) {
        // Presence is checked first, so getResource is called only for a key the cache reports.
        if (!isDownloaded(imageUrl)) {
            return null;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance()
                .getMainDiskStorageCache().getResource(cacheKey);
        // The resource is cast to FileBinaryResource to reach the file that backs the cache entry.
        FileBinaryResource fileBinaryResource = (FileBinaryResource) resource;
        return fileBinaryResource.getFile();
    }
}
