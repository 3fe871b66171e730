/*
 * DatePickerDialog that shows only month and day: the constructor turns off the calendar view,
 * looks up the platform "year" view by resource id and hides it when found, then titles the
 * dialog; onDateChanged keeps that title in step as the spinners turn.
 */
package com.quatevex.about_class.myview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选月、日的日期对话框：隐藏年份一栏，标题显示"M月d日"。回调仍带着年份。
 */
public class MonDayPickerDialog extends DatePickerDialog {

	public MonDayPickerDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		// The Holo theme shows the spinner picker, whose year column can be hidden.
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
		getDatePicker().setCalendarViewShown(false);
		View yearView = getDatePicker().findViewById(
				Resources.getSystem().getIdentifier("year", "id", "android"));
		if (yearView != null) {
			yearView.setVisibility(View.GONE);
		}
		// monthOfYear is 0-based, so 0 and 15 give the title "1月15日".
		setTitle((monthOfYear + 1) + "月" + dayOfMonth + "日");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle((month + 1) + "月" + day + "日");
	}
}
