package com.quatevex.about_class.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Picking a date into a text field.
 */
public class DateUtils {

	/**
	 * Opens a date picker on today and writes the chosen day into view as "yyyy/MM/dd", the form
	 * Utils.getDate reads back.
	 */
	public static void CaleData(Context context, final TextView view) {
		Calendar today = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int day) {
				view.setText(String.format("%d/%02d/%02d", year, month + 1, day));
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
	}
}
