/*
 * Holds one class time slot: an int id and start and end times kept as strings; none of them has a
 * setter.
 */
package com.quatevex.about_class.entity;

/**
 * 上课时间段
 */
public class TimeDuring {

	private int TimeSlotId;
	private String StartTime;
	private String EndTime;

	public int getTimeSlotId() {
		return TimeSlotId;
	}
	public String getStartTime() {
		return StartTime;
	}
	public String getEndTime() {
		return EndTime;
	}
}
