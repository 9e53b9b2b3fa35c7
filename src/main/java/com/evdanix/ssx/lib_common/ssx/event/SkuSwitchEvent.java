package com.evdanix.ssx.lib_common.ssx.event;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;

/**
 * The sku chosen in the drawer (or the one marked selected).
 */
public class SkuSwitchEvent {
    private final BigMainBean bean;

    public SkuSwitchEvent(BigMainBean bean) {
        this.bean = bean;
    }

    public BigMainBean getBean() {
        return bean;
    }
}
