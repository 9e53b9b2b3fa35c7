/*
 * One entry of the sku list from the main page request: the server's fields plus two flags set on
 * the device. SSXMainVM marks selected by comparing id with the saved virtual sku, and marks
 * openedSolroZo by looking up sku in the user's special-area sku ids before it saves the list. So
 * id and sku are separate keys and must not be swapped.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.List;

public class BigMainBean {
    /**
     * This is the key for the selected flag: loadMainSku compares it with
     * SsxPreferences.getCurrentVirtualSku.
     */
    private int id;
    /**
     * This is the key for openedSolroZo: loadSolroZo checks whether the user area's sku ids
     * contain this value. skuId is a separate field.
     */
    private int sku;
    private int skuId;
    private int appType;
    private int groupId;
    private String skuName;
    private String virtualSkuName;
    private String skuCoverUrl;
    private String xiaoneng;
    private int topic;
    private int areaState;
    /**
     * loadMainSku rewrites this flag on every entry, setting it true for each entry whose id
     * matches the saved one.
     */
    private boolean selected;
    private boolean openedSolroZo;
    /**
     * May be null; the getter returns the stored list itself.
     */
    private List<SubjectVo> subjectRelation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public void setVirtualSkuName(String virtualSkuName) {
        this.virtualSkuName = virtualSkuName;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    public void setSkuCoverUrl(String skuCoverUrl) {
        this.skuCoverUrl = skuCoverUrl;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getAreaState() {
        return areaState;
    }

    public void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOpenedSolroZo() {
        return openedSolroZo;
    }

    public void setOpenedSolroZo(boolean openedSolroZo) {
        this.openedSolroZo = openedSolroZo;
    }

    public List<SubjectVo> getSubjectRelation() {
        return subjectRelation;
    }

    public void setSubjectRelation(List<SubjectVo> subjectRelation) {
        this.subjectRelation = subjectRelation;
    }
}
