/*
 * Describes one node of a tree: its own codes, names and flags, plus a childs list of Childs and a
 * links list of nested Links, so a node can hold further Links to any depth. The class has no
 * database annotations and no logic beyond accessors and toString. Each list is null until set,
 * and the getters return the stored reference itself.
 */
package com.evdanix.qbank.question_bank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class Links {
	private int id;
	private String dicName;
	/**
	 * parentId is a primitive int, so a node whose parent was never set reads 0.
	 */
	private int parentId;
	private String studentsNum;
	/**
	 * Raw List with no element type: nothing is checked about its contents, and callers must cast
	 * each element they read.
	 */
	private List vipSkuList;
	private String vipSku;
	private String qqKey;
	private String dicShort;
	
	/**
	 * Two codes sit side by side: dicCode is an int that reads 0 when unset, and code is a String
	 * that reads null when unset.
	 */
	private int dicCode;
	private String code;
	private String isDefault;
	private String dicType;
	private String validSign;
	private List<Childs> childs;
	private String dicImage;
	private String dicOrder;
	/**
	 * This self-referencing list is what builds the tree; nothing in this class stops a node from
	 * appearing in its own links.
	 */
	private List<Links> links;
	
	public Links() {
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
	/**
	 * Prints the scalar fields in alphabetical order under the label AA and leaves out childs and
	 * links, so the output does not grow with the size of the subtree. vipSkuList prints through
	 * its own toString, or as null when unset.
	 */
	@Override
	public String toString() {
		return "AA [code=" + code + ", dicCode=" + dicCode + ", dicImage="
				+ dicImage + ", dicName=" + dicName + ", dicOrder=" + dicOrder
				+ ", dicShort=" + dicShort + ", dicType=" + dicType + ", id="
				+ id + ", isDefault=" + isDefault + ", parentId=" + parentId
				+ ", qqKey=" + qqKey + ", studentsNum=" + studentsNum
				+ ", validSign=" + validSign + ", vipSku=" + vipSku
				+ ", vipSkuList=" + vipSkuList + "]";
	}
	

}
