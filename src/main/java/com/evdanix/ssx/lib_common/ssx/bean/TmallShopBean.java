/*
 * Holds a list of PosterBean, an order number string and a showTeachMaterial flag. The list is
 * stored and returned by reference. The flag is separate from the field of the same name in
 * FunCenterBean, so setting one leaves the other unchanged.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.posters.model.PosterBean;
import java.util.List;

public class TmallShopBean {
    private List<PosterBean> posterBeans;
    private String orderNumber;
    private boolean showTeachMaterial;

    public List<PosterBean> getPosterBeans() {
        return posterBeans;
    }

    public void setPosterBeans(List<PosterBean> posterBeans) {
        this.posterBeans = posterBeans;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isShowTeachMaterial() {
        return showTeachMaterial;
    }

    public void setShowTeachMaterial(boolean showTeachMaterial) {
        this.showTeachMaterial = showTeachMaterial;
    }
}
