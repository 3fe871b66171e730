package com.quatevex.about_class.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text, and releasing a closed screen's references.
 */
public class StringUtils {

	/**
	 * An amount with two decimals, e.g. 12.5f gives "12.50".
	 */
	public static String toStringBigD(float amount) {
		return new BigDecimal(Float.toString(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Sets the object's own reference fields to null, so a destroyed screen lets go of its views,
	 * lists and listeners.
	 */
	public static void emptyClass(Object object) {
		for (Field field : object.getClass().getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType().isPrimitive()) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(object, null);
			} catch (IllegalAccessException e) {
			}
		}
	}
}
