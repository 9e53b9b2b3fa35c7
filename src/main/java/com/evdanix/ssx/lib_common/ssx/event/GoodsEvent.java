package com.evdanix.ssx.lib_common.ssx.event;

import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;

/**
 * Scroll the course list to the goods (sticky when posted before the list exists).
 */
public class GoodsEvent {
    private final GoodsBean goodsBean;

    public GoodsEvent(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }
}
