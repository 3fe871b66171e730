/*
 * Reuses SelectCourseAdapter unchanged, with the list first; the constructor swaps the order when
 * it calls super.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;

import com.quatevex.about_class.entity.DictDetailsEntity;

import java.util.List;

/**
 * 注册时的老师类型格子：与 SelectCourseAdapter 相同的单选字典项，参数顺序为列表在前。
 */
public class RegistSchooleTypeAdapter extends SelectCourseAdapter {

	public RegistSchooleTypeAdapter(List<DictDetailsEntity> list, Context context) {
		super(context, list);
	}
}
