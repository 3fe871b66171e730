package com.quatevex.about_class.utils;

import com.quatevex.about_class.entity.SortBean;

import java.util.Comparator;

/**
 * Orders entries by their first letter, A to Z, with "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<SortBean> {

	@Override
	public int compare(SortBean o1, SortBean o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
