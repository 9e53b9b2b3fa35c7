/*
 * Keeps one process-wide copy of the sku list stored in SsxPreferences, indexed by each bean's sku
 * and by each bean's id. Every getter calls refresh first, so the maps are rebuilt from
 * preferences on each lookup. The current sku or virtual sku, also read from preferences, then
 * picks the bean. getCurrentBean and getSkuName use the id map when the app id is 8 and the sku
 * map otherwise. clear empties everything at logout.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import app.config2.AppConfig;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BigMainBeanManager {
    private List<BigMainBean> beanList;
    public boolean loaded = false;
    /**
     * Rebuilt by refresh; if two beans share a sku, the later one in the list wins.
     */
    private Map<Integer,BigMainBean> skuMap = new HashMap<>();
    /**
     * Keyed by bean id, but getBeanById looks it up with the current virtual sku, so that value is
     * matched against ids.
     */
    private Map<Integer,BigMainBean> idMap = new HashMap<>();
    private HashSet<Integer> pendingIds = new HashSet<>();

    private BigMainBeanManager() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily without explicit locking.
     */
    private static class InstanceHolder{
        private final static BigMainBeanManager INSTANCE = new BigMainBeanManager();
        private static BigMainBeanManager getInstance() {
            return INSTANCE;
        }
    }
    public static BigMainBeanManager getInstance(){
        return InstanceHolder.getInstance();
    }

    public BigMainBean getBeanBySku(Context mContext){
        refresh(mContext);
        int sku = SsxPreferences.getCurrentSku(mContext);
        return skuMap.containsKey(sku) ?
                skuMap.get(sku):
                null;
    }

    public BigMainBean getBeanById(Context mContext){
        refresh(mContext);
        int virtualSku = SsxPreferences.getCurrentVirtualSku(mContext);
        return idMap.containsKey(virtualSku) ?
                idMap.get(virtualSku):
                null;
    }

    public String getSkuName(Context mContext) {
        int appId = AppConfig.getInstance().getAppId();
        BigMainBean bean = getCurrentBean(mContext);
        if(appId == 8){
            // appId为8时读取virtualSkuName
            return bean != null ? bean.getVirtualSkuName():"";
        }
        // Returns an empty string rather than null when no bean matches.
        return bean != null? bean.getSkuName() : "";
    }

    public BigMainBean getCurrentBean(Context mContext){
        return AppConfig.getInstance().getAppId() == 8 ?
                getBeanById(mContext) : getBeanBySku(mContext);
    }

    public List<BigMainBean> refresh(Context mContext){
        beanList = SsxPreferences.getSkuList(mContext);
        skuMap.clear();
        idMap.clear();
        for (BigMainBean bean : beanList) {
            skuMap.put(bean.getSku(),bean);
            idMap.put(bean.getId(),bean);
        }
        return beanList;
    }

    /** Forgets the loaded list (at logout). */
    public void clear() {
        beanList = null;
        skuMap.clear();
        idMap.clear();
        pendingIds.clear();
        loaded = false;
    }

    public void clearPendingIds() {
        pendingIds.clear();
    }
}
