package com.quatevex.about_class.entity;

import java.util.List;

/**
 * 悬赏金额列表，Body 为金额文字（如 "20元"）。
 */
public class BaseMoneyEntity {
	/**
	 * Holds the amount texts; getBody returns this same list.
	 */
	private List<String> Body;

	public List<String> getBody() {
		return Body;
	}
}
