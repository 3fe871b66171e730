/*
 * Holds one dictionary entry: an int key, its String value, a description and the dictionary id.
 * It has plain accessors and a toString that prints all four fields.
 */
package com.quatevex.about_class.entity;

/**
 * 
 * <p>通用字典</p>    
 */

public class DictDetailsEntity {
	
	private String Description;//描述   课程状态 报名状态
	/**
	 * No equals or hashCode is defined, so two entries with the same DictID and DictKey count as
	 * different objects in a HashSet or as HashMap keys.
	 */
	private int DictKey;//字典键
	private String DictValue;//字典值
	private int DictID;//字典
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getDictKey() {
		return DictKey;
	}
	public void setDictKey(int dictKey) {
		DictKey = dictKey;
	}
	public String getDictValue() {
		return DictValue;
	}
	public void setDictValue(String dictValue) {
		DictValue = dictValue;
	}
	public int getDictID() {
		return DictID;
	}
	public void setDictID(int dictID) {
		DictID = dictID;
	}
	@Override
	public String toString() {
		return "DictDetailsEntity [Description=" + Description + ", DictKey="
				+ DictKey + ", DictValue=" + DictValue + ", DictID=" + DictID
				+ "]";
	}
}
