/*
 * Holds a list of TeacherEntity items together with a separate count and a Point string, and the
 * class supports Java serialization.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;
import java.util.List;

public class BaseZBMapTeacher implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This field is public, so callers can set it directly as well as through setTeacherList.
	 */
	public List<TeacherEntity> TeacherList;
	/**
	 * The count is stored on its own and setting the list does not update it, so a list of 3
	 * teachers can sit beside a count of 0.
	 */
	private int TeacherCount;
	private String Point;
	public List<TeacherEntity> getTeacherList() {
		return TeacherList;
	}
	public void setTeacherList(List<TeacherEntity> teacherList) {
		TeacherList = teacherList;
	}
	public int getTeacherCount() {
		return TeacherCount;
	}
	public void setTeacherCount(int teacherCount) {
		TeacherCount = teacherCount;
	}
	public String getPoint() {
		return Point;
	}
	public void setPoint(String point) {
		Point = point;
	}
	
}
