/*
 * Fills a Banner from a list of ads. Each ad's image is turned into a url through ImageUrlUtils,
 * the banner loads those urls center-cropped with the app's ImageLoader, and a tap routes the
 * tapped ad's type content through SsxRouter. Each setData call sets the banner's images, loader
 * and click listener again and restarts it.
 */
package com.evdanix.ssx.app_ssx.ui.banner;

import android.content.Context;
import android.widget.ImageView;

import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.utils.ImageUrlUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner's ads: their pictures as the banner's pages; a tap goes where the ad's content says.
 */
public class HomeBannerManager {
    private final Context context;
    private final Banner banner;

    public HomeBannerManager(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    public void setData(final List<AdvertisingVo> ads) {
        List<String> images = new ArrayList<>();
        // Urls keep the ads' order, so a banner position in the click listener indexes the same
        // ad.
        for (AdvertisingVo ad : ads) {
            images.add(ImageUrlUtils.getImageUrl(ad.getImage()));
        }
        banner.setImages(images).setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoader.with(context).load(path).centerCrop().into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Tapping an ad whose type content is null does nothing.
                if (ads.get(position).getTypeContent() != null) {
                    SsxRouter.handleJump(context, ads.get(position).getTypeContent());
                }
            }
        }).start();
    }
}
