/*
 * Passes the list and context to SchoolAdapter unchanged and adds no behaviour of its own.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;

import com.quatevex.about_class.entity.SchoolBodyEn;

import java.util.List;

/**
 * 选择院校的列表：与 SchoolAdapter 相同，每项显示院校名称。
 */
public class ChangeCityShooleAdapter extends SchoolAdapter {

	public ChangeCityShooleAdapter(List<SchoolBodyEn> list, Context context) {
		super(list, context);
	}
}
