package com.evdanix.ssx.app_ssx.ui.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.utils.ImageUrlUtils;
import com.youth.banner.Banner;

import java.util.List;

/**
 * The home banner's ads: their pictures in the banner; a tap goes where the ad's content says.
 */
public class HomeBannerManager {
    private final Context context;
    private final Banner banner;

    public HomeBannerManager(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    public void setData(List<AdvertisingVo> ads) {
        banner.removeAllViews();
        for (final AdvertisingVo ad : ads) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(ad.getTypeContent());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.getTypeContent() != null) {
                        SsxRouter.handleJump(context, ad.getTypeContent());
                    }
                }
            });
            banner.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.with(context).load(ImageUrlUtils.getImageUrl(ad.getImage())).centerCrop().into(image);
        }
    }
}
