/*
 * Holds one dictionary entry, made up of a DictName and a DictID, together with its list of
 * DictDetailsEntity items.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class PublicBody {
	private String DictName;
	private int DictID;
	/**
	 * DictDetailList is null until set, and the setter keeps the caller's list reference, so later
	 * edits to that list show here.
	 */
	private List<DictDetailsEntity> DictDetailList;

	public String getDictName() {
		return DictName;
	}

	public void setDictName(String dictName) {
		DictName = dictName;
	}

	public int getDictID() {
		return DictID;
	}

	public void setDictID(int dictID) {
		DictID = dictID;
	}

	public List<DictDetailsEntity> getDictDetailList() {
		return DictDetailList;
	}

	public void setDictDetailList(List<DictDetailsEntity> dictDetailList) {
		DictDetailList = dictDetailList;
	}

}
