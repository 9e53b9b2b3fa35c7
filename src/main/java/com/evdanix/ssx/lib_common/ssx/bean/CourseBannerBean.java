package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.List;

/**
 * The banner row at the top of the course list.
 */
public class CourseBannerBean extends BaseCourseBean {
    private final List<AdvertisingVo> advertisingVos;

    public CourseBannerBean(List<AdvertisingVo> advertisingVos) {
        this.advertisingVos = advertisingVos;
    }

    public List<AdvertisingVo> getAdvertisingVos() {
        return advertisingVos;
    }
}
