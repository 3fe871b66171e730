/*
 * Holds only a body list of CouserTypeEntity items, with no head field.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseCourseTypeEntity {
	private List<CouserTypeEntity> Body;

	public List<CouserTypeEntity> getBody() {
		return Body;
	}

	public void setBody(List<CouserTypeEntity> body) {
		Body = body;
	}
	
	
}
