/*
 * Holds one course in an order: teacher name, total course hours, category name and price.
 */
package com.quatevex.about_class.entity;

/**
 * 订单中的课程
 */
public class OrderCourseEntity {

	private String TeacherName;// 老师姓名
	private int TotalCourseTime;// 总课时
	private String CourseCategoryName;// 课程类别
	/**
	 * A float can't hold most decimal prices exactly; for example, 0.1 is stored as a nearby
	 * binary value.
	 */
	private float CoursePrice;// 课程价格

	public String getTeacherName() {
		return TeacherName;
	}
	public int getTotalCourseTime() {
		return TotalCourseTime;
	}
	public String getCourseCategoryName() {
		return CourseCategoryName;
	}
	public float getCoursePrice() {
		return CoursePrice;
	}
}
