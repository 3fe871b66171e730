/*
 * Wraps one list of LableEntity items; the getter returns the stored reference, which is null
 * until the setter runs.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class FindTeacherBody {
	private List<LableEntity> FirstCrsLabelList;

	public List<LableEntity> getFirstCrsLabelList() {
		return FirstCrsLabelList;
	}

	public void setFirstCrsLabelList(List<LableEntity> firstCrsLabelList) {
		FirstCrsLabelList = firstCrsLabelList;
	}
}
