/*
 * Feeds a cover-flow carousel of video courses. Each slot shows one course's cover image, loaded
 * through FrescoUtil into a SimpleDraweeView sized to a fixed 16:9 box. The adapter reports an
 * effectively endless item count and uses a modulo to map every position back onto the course
 * list, so the carousel can keep scrolling without reaching an end. setList replaces the backing
 * list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.FrescoUtil;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.StringUtil;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlow;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlowAdapter;

import java.util.List;

/**
 * 滑动LIST适配器
 */
public class VideoPageAdapter extends FancyCoverFlowAdapter {

    /**
     * Slot width, 80% of SSXUtils.getWidth(context); for example, 1080 gives 864.
     */
    private  int width;

    /**
     * Slot height is 0.5625 (9/16) of the width, so a slot 864 wide is 486 high.
     */
    private   int height;

    private List<VideoCourseBean> list;

    private Activity context;

    public VideoPageAdapter(Activity context, List<VideoCourseBean> list){
        this.context = context;
        this.list = list;
        width = (int) (SSXUtils.getWidth(context) * 0.8F);
     height = (int) (width * 0.5625F);
    }

    @Override
    public int getCount() {
        // The count is endless, and getCoverFlowItem wraps positions with i % list.size(), so
        // getItem and getItemId just echo the raw position.
        return Integer.MAX_VALUE;
    }

    @Override
    public Integer getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

        SimpleDraweeView defaultImageView;
        if(list.size() > 0){
            // Wraps the position: with 3 courses, position 7 maps to 7 % 3 = 1, the second course.
            // The cover path is appended to a fixed host string and passed through
            // StringUtil.getStringReplaceCN before parsing.
            String url = StringUtil.getStringReplaceCN("http://tu.evdanix.com" + list.get(i%list.size()).getCoverUrl());
            Uri uri = Uri.parse(url);
            if (reuseableView != null) {
                defaultImageView = (SimpleDraweeView) reuseableView;
            } else {
                defaultImageView = new SimpleDraweeView(context);
                Drawable drawable = null;
                // If decoding the placeholder runs out of memory, the drawable stays null and the
                // image is loaded without a placeholder.
                try {
                    drawable = context.getResources().getDrawable(R.drawable.ssx_video);
                } catch (OutOfMemoryError e) {

                }
                FrescoUtil.loadNetImageByWH(context,defaultImageView,uri,width,height,null,drawable,false,15,0,0, ScalingUtils.ScaleType.FIT_XY,null);
                defaultImageView.setLayoutParams(new FancyCoverFlow.LayoutParams(width, height));

            }
        }else{
            // With no courses it still returns an empty slot of the same size, so the carousel
            // always receives a view.
            defaultImageView = new SimpleDraweeView(context);
            defaultImageView.setLayoutParams(new FancyCoverFlow.LayoutParams(width, height));
        }

        return defaultImageView;
    }

    public void setList(List<VideoCourseBean> list){
        this.list = list;
    }
}
