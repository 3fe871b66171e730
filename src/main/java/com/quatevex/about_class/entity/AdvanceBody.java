/*
 * Payload holding two lists, groups and classification items. Each list is set and returned as the
 * same reference, with no copying or null checks.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class AdvanceBody {

	private List<AdvanceGroup> GroupList;

	private List<AdvanceGroupItem> ClassIficationList;

	public List<AdvanceGroup> getGroupList() {
		return GroupList;
	}

	public void setGroupList(List<AdvanceGroup> groupList) {
		GroupList = groupList;
	}

	public List<AdvanceGroupItem> getClassIficationList() {
		return ClassIficationList;
	}

	public void setClassIficationList(List<AdvanceGroupItem> classIficationList) {
		ClassIficationList = classIficationList;
	}

	
	
}
