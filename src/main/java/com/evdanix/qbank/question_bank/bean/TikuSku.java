/*
 * Holds one dictionary-style entry as a plain bean with no table annotations. SubjectCount_ResInfo
 * and Tiku_ResInfo rows embed it through their tikuSku field. Besides scalar ids and display
 * strings, it carries three lists: an untyped vipSkuList and typed lists of Links and Childs.
 * Every accessor passes values and list references straight through, so a list taken from a getter
 * is the same instance the object holds, and edits to it show up here.
 */
package com.evdanix.qbank.question_bank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 * Description: 考试科目
 */
public class TikuSku {

    private String code;
    private int dicCode;
    private String dicImage;
    private String dicName;
    private String dicOrder;
    private String dicShort;
    private String dicType;
    private int id;
    /**
     * Flags such as isDefault and validSign are Strings, so callers compare text rather than
     * booleans, and an unset flag is null.
     */
    private String isDefault;
    /**
     * A primitive int, so an entry whose parent was never set reports 0.
     */
    private int parentId;
    private String qqKey;
    private String studentsNum;
    private String validSign;
    private String vipSku;
    /**
     * A raw List with no element type, so reading from it needs a cast and unchecked warnings are
     * expected.
     */
    private List vipSkuList;
    private List<Links> links;
    private List<Childs> childs;

    public TikuSku() {
        // never runs; keeps a reference to the hotfix loader class
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(String studentsNum) {
        this.studentsNum = studentsNum;
    }

    /**
     * Returns the held raw list itself, or null if it was never set; each element must be cast by
     * the caller.
     */
    public List getVipSkuList() {
        return vipSkuList;
    }

    public void setVipSkuList(List vipSkuList) {
        this.vipSkuList = vipSkuList;
    }

    public String getVipSku() {
        return vipSku;
    }

    public void setVipSku(String vipSku) {
        this.vipSku = vipSku;
    }


    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public String getDicShort() {
        return dicShort;
    }

    public void setDicShort(String dicShort) {
        this.dicShort = dicShort;
    }

    public int getDicCode() {
        return dicCode;
    }

    public void setDicCode(int dicCode) {
        this.dicCode = dicCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getDicType() {
        return dicType;
    }

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public String getValidSign() {
        return validSign;
    }

    public void setValidSign(String validSign) {
        this.validSign = validSign;
    }

    /**
     * Returns the stored list reference, which is null until setChilds is called, so callers check
     * for null before iterating.
     */
    public List<Childs> getChilds() {
        return childs;
    }

    public void setChilds(List<Childs> childs) {
        this.childs = childs;
    }

    public String getDicImage() {
        return dicImage;
    }

    public void setDicImage(String dicImage) {
        this.dicImage = dicImage;
    }

    public String getDicOrder() {
        return dicOrder;
    }

    public void setDicOrder(String dicOrder) {
        this.dicOrder = dicOrder;
    }

    public List<Links> getLinks() {
        return links;
    }

    public void setLinks(List<Links> links) {
        this.links = links;
    }

    @Override
    public String toString() {
        // vipSkuList is printed through its own toString, but links and childs are left out, so
        // two objects that print the same may still differ in those lists.
        return "AA [code=" + code + ", dicCode=" + dicCode + ", dicImage=" + dicImage + ", dicName=" + dicName + ", dicOrder=" + dicOrder + ", dicShort="
                + dicShort + ", dicType=" + dicType + ", id=" + id + ", isDefault=" + isDefault + ", parentId=" + parentId + ", qqKey=" + qqKey + ", studentsNum="
                + studentsNum + ", validSign=" + validSign + ", vipSku=" + vipSku + ", vipSkuList=" + vipSkuList + "]";
    }


}
