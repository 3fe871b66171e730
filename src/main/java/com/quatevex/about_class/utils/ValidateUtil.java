package com.quatevex.about_class.utils;

/**
 * Checks of what the user types.
 */
public class ValidateUtil {
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECKS = "10X98765432";

	/**
	 * True for digits only, with an optional sign.
	 */
	public static boolean isInteger(String str) {
		return str.matches("[-+]?\\d+");
	}

	/**
	 * True for a mainland mobile number: 11 digits starting with 1 and 3 to 9.
	 */
	public static boolean isMobile(String str) {
		return str.matches("1[3-9]\\d{9}");
	}

	/**
	 * True for an 18-character ID card number whose last character (a digit or X) matches the
	 * check code of the first 17 digits.
	 */
	public static boolean Verify(String idCard) {
		String id = idCard.toUpperCase();
		if (!id.matches("\\d{17}[\\dX]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return id.charAt(17) == ID_CHECKS.charAt(sum % 11);
	}
}
