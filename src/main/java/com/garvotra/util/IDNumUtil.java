/*
 * Checks that a string has the shape of an 18-digit or 15-digit resident ID number using two
 * precompiled patterns.
 */
package com.garvotra.util;

import java.util.regex.Pattern;

/**
 * 居民身份证号格式校验
 */
public class IDNumUtil {

	/** 18位：6位地区码 + yyyyMMdd + 3位顺序码 + 校验位(数字或X) */
	private static final Pattern ID18 = Pattern
			.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
	/** 15位老证：6位地区码 + yyMMdd + 3位顺序码 */
	private static final Pattern ID15 = Pattern
			.compile("^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

	public static boolean checkIDNumPattern(String idNum) {
		// Only the shape is checked: the check digit is not computed and day 31 is accepted in any
		// month. A null argument throws.
		return ID18.matcher(idNum).matches() || ID15.matcher(idNum).matches();
	}
}
