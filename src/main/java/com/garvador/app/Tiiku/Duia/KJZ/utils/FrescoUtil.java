/*
 * Wraps Fresco to build image Uris from resources, files, assets or network strings, and to load a
 * Uri into a SimpleDraweeView. The three shorter loadNetImageByWH overloads pass their arguments
 * on to the fourteen-argument version. That version turns -1 sizes into pixels from the screen
 * width and the margins read by getSimpleDraweeViewMargin, builds a new rounded hierarchy and a
 * resize-limited request, and gives the view a new controller. isDownloaded and getDiskCacheFile
 * both look up the same encoded cache key in Fresco's main disk cache, so Fresco must be
 * initialized before any of these calls.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;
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
 * 基于fresco封装
 */
public class FrescoUtil {

    /**
     * 根据资源id，获取图片的Uri路径
     *
     * @param deawableId
     * @return
     */
    public static Uri getUriByRes(final int deawableId) {
        return Uri.parse("res:///" + deawableId);
    }

    /**
     * 根据Url，获取图片的Uri
     *
     * @param Url
     * @return
     */
    public static Uri getUriByNetUrl(final String Url) {
        // Uri.parse does no checking, so a malformed string still yields a Uri and the error shows
        // up only when Fresco loads it.
        return Uri.parse(Url);
    }

    /**
     * 根据文件目录地址，获取图片的Uri
     *
     * @param filePath
     * @return
     */
    public static Uri getUriByFilePath(final String filePath) {
        return Uri.parse("file://" + filePath);
    }

    /**
     * 根据文件目录地址，获取图片的Uri
     *
     * @param file
     * @return
     */
    public static Uri getUriByFile(final File file) {
        return Uri.fromFile(file);
    }

    /**
     * 根据文件目录地址，在asset中的，获取图片的Uri
     *
     * @param assetFileName  格式：sample_asset.csv
     * @return
     */
    public static Uri getUriByFile(final String assetFileName) {
        return Uri.parse("asset:///" + assetFileName);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView draweeView, Uri ImageUrl, int width, int height, Drawable placeholder, Drawable failureImage, boolean isRoundAsCircle, int roundingRadius, int roundingWidth, int roundingColor) {

        // Uses no low-res image, CENTER_CROP scaling and no listener.
        loadNetImageByWH( context,  draweeView, ImageUrl,  null,  width,  height,  placeholder,  failureImage,  isRoundAsCircle,  roundingRadius,  roundingWidth,  roundingColor, ScalingUtils.ScaleType.CENTER_CROP,(ControllerListener)null);
    }
    public static void loadNetImageByWH(Context context, SimpleDraweeView draweeView, Uri ImageUrl, int width, int height, Drawable placeholder, Drawable failureImage, boolean isRoundAsCircle, int roundingRadius, int roundingWidth, int roundingColor,ScalingUtils.ScaleType mScaleType) {

        loadNetImageByWH( context,  draweeView, ImageUrl,  null,  width,  height,  placeholder,  failureImage,  isRoundAsCircle,  roundingRadius,  roundingWidth,  roundingColor, mScaleType,(ControllerListener)null);
    }
    public static void loadNetImageByWH(Context context, SimpleDraweeView draweeView, Uri ImageUrl, int width, int height, Drawable placeholder, Drawable failureImage, boolean isRoundAsCircle, int roundingRadius, int roundingWidth, int roundingColor, ScalingUtils.ScaleType mScaleType, ControllerListener controllerListener) {
        // Only adds a null low-res Uri. The explicit cast on the null listener in the two
        // overloads above picks this fourteen-argument version over this one.
        loadNetImageByWH( context,  draweeView, ImageUrl,  null,  width,  height,  placeholder,  failureImage,  isRoundAsCircle,  roundingRadius,  roundingWidth,  roundingColor, mScaleType,controllerListener);
    }
    /**
     * 根据图片图片的网络地址，宽高，给view辅助显示数据
     *
     * @param context           上下文对象
     * @param draweeView        fresco的view对象
     * @param ImageUrl          图片网络地址
     * @param lowImageUrl       图片低清网络地址（先显示这个，接着就显示主要的），可为null
     * @param width             实际控件宽度（单位：px）（防止OOM处理）特殊值说明：-1=屏幕宽度减去左右边距、宽高都为-2时不加载
     * @param height            实际控件高度（单位：px）（防止OOM处理）特殊值说明：-1=屏幕宽度减去上下边距、宽高都为-2时不加载
     * @param placeholder       第一次加载，内存和网络都没有的情况需要等待显示的图片
     * @param failureImage      失败的情况下显示的图片
     * @param isRoundAsCircle   图片是否是圆形
     * @param roundingRadius    图片带有弧度的圆角半径
     * @param roundingWidth     图片边缘宽度
     * @param roundingColor     图片边缘颜色
     * @param mScaleType        缩放配置
     * @param controllerListener 图片监听
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView draweeView, Uri ImageUrl, Uri lowImageUrl, int width, int height, Drawable placeholder, Drawable failureImage, boolean isRoundAsCircle, int roundingRadius, int roundingWidth, int roundingColor, ScalingUtils.ScaleType mScaleType, ControllerListener controllerListener) {
        // WRAP_CONTENT is -2, so passing -2 for both sizes returns at once. The view keeps
        // whatever hierarchy and controller it had before.
        if((width==WindowManager.LayoutParams.WRAP_CONTENT&&height==WindowManager.LayoutParams.WRAP_CONTENT)){
            return;
        }

        // MATCH_PARENT is -1. With a 1080 px wide screen and left and right margins of 20, width
        // becomes 1080 - 20 - 20 = 1040.
        if(width ==WindowManager.LayoutParams.MATCH_PARENT){//自适应宽度
            int[] marginInfo = getSimpleDraweeViewMargin(draweeView.getLayoutParams());
            width = KJBUtils.getScreenWidth(context)-marginInfo[0]-marginInfo[2];
        }
        // Like the width case, this subtracts the top and bottom margins, indices 1 and 3, from
        // the screen width value.
        if(height==WindowManager.LayoutParams.MATCH_PARENT) {//自适应高度
            int[] marginInfo = getSimpleDraweeViewMargin(draweeView.getLayoutParams());
            height = KJBUtils.getScreenWidth(context)-marginInfo[1]-marginInfo[3];
        }
        /**
         * 创建图片的参数设置对象
         */
        RoundingParams roundingParams = new RoundingParams();
        // A border width of 0 draws no visible border, whatever the color.
        roundingParams.setBorder(roundingColor, roundingWidth);//边框颜色、宽度
        /**
         *  isCircle,圆形头像;
         */
        roundingParams.setRoundAsCircle(isRoundAsCircle);
        /**
         * CornersRadius,圆角半径;
         */
        roundingParams.setCornersRadius(roundingRadius);
        /**
         * 创建自定义的图片层级对象
         */
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                /**
                 * 图片显示的渐入时间
                 */
                .setFadeDuration(100)
                /**
                 * 等待显示的图片
                 */
                .setPlaceholderImage(placeholder)
                 /**
                 * 图片加载失败后展示的图片
                 */
                .setFailureImage(failureImage)
                /**
                 * 图片的边缘效果
                 */
                .setRoundingParams(roundingParams)
                /**
                 * 图片缩放样式
                 */
                .setActualImageScaleType(mScaleType)
                /**
                 * 生成图片层级对象
                 */
                .build();
        // A new builder is made on each call, so no request, listener or old controller carries
        // over from an earlier load.
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();

        ImageRequest request = null;
        // Only a size of exactly 0 in either direction skips resizing. Any other value, including
        // a -2 left in one direction, goes to ResizeOptions as it is.
        if (width != 0 && height != 0){// 宽高已知时按宽高缩放
            request = ImageRequestBuilder.newBuilderWithSource(ImageUrl)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
        }else{
            // Without ResizeOptions the image is decoded at its full size.
            request = ImageRequest.fromUri(ImageUrl);
        }
        // lowImageUrl is null in every call from the three shorter overloads and is passed through
        // here without any check.
        pipelineDraweeControllerBuilder.setLowResImageRequest(ImageRequest.fromUri(lowImageUrl));
        //(控制)设置 加载的图片
        pipelineDraweeControllerBuilder.setImageRequest(request);
        //创建一个old(设置)加载控制
        pipelineDraweeControllerBuilder.setOldController(draweeView.getController());
        //添加监听
        pipelineDraweeControllerBuilder.setControllerListener(controllerListener);

        // The hierarchy is replaced before the controller is set, so the new controller draws into
        // the new placeholder, failure image and rounding layers.
        draweeView.setHierarchy(hierarchy);
        //设置 加载的图片
        draweeView.setController(pipelineDraweeControllerBuilder.build());

    }

    /**
     * Returns margins as [left, top, right, bottom]. Only the four listed LayoutParams types are
     * read; null or any other type gives all zeros.
     */
    public static int[] getSimpleDraweeViewMargin(ViewGroup.LayoutParams lp){
        int[] marginInfo = new int[4];
        if(lp==null){
            marginInfo[0]=0;marginInfo[1]=0;marginInfo[2]=0;marginInfo[3]=0;
        }else if(lp instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams myParams = (LinearLayout.LayoutParams)lp;
            marginInfo[0]=myParams.leftMargin;marginInfo[1]=myParams.topMargin;marginInfo[2]=myParams.rightMargin;marginInfo[3]=myParams.bottomMargin;
        }else if(lp instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams myParams = (RelativeLayout.LayoutParams)lp;
            marginInfo[0]=myParams.leftMargin;marginInfo[1]=myParams.topMargin;marginInfo[2]=myParams.rightMargin;marginInfo[3]=myParams.bottomMargin;
        }else if(lp instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams myParams = (FrameLayout.LayoutParams)lp;
            marginInfo[0]=myParams.leftMargin;marginInfo[1]=myParams.topMargin;marginInfo[2]=myParams.rightMargin;marginInfo[3]=myParams.bottomMargin;
        }else if(lp instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams myParams = (TableLayout.LayoutParams)lp;
            marginInfo[0]=myParams.leftMargin;marginInfo[1]=myParams.topMargin;marginInfo[2]=myParams.rightMargin;marginInfo[3]=myParams.bottomMargin;
        }else{
            marginInfo[0]=0;marginInfo[1]=0;marginInfo[2]=0;marginInfo[3]=0;
        }
        return marginInfo;
    }

    /**
     * 判断该uri对应的图片是否已缓存到磁盘
     */
    public static boolean isDownloaded(Uri loadUri) {
        // A null Uri counts as not cached, which also makes getDiskCacheFile return null.
        if (loadUri == null) {
            return false;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(loadUri);
        // The encoded cache key from the default factory, with a null caller context, has to match
        // the key the pipeline used when it wrote the image. A Uri string that differs in any way
        // is treated as a different entry.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        // Only the main disk cache is checked. An image held just in the memory caches or Fresco's
        // small-image disk cache reports false.
        return ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
    }

    /**
     * 获取图片缓存到本地的地址
     *
     * @param imageUri
     * @return
     */
    public static File getDiskCacheFile(Uri imageUri) {
        // Builds the same key as isDownloaded and then asks the main disk cache for the stored
        // resource.
        if (!isDownloaded(imageUri)) return null;
        ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
        // The cast to FileBinaryResource depends on the disk cache returning file-backed
        // resources; getFile then gives the cached file itself.
        return ((FileBinaryResource) resource).getFile();
    }

}
