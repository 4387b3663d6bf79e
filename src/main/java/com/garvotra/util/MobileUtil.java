/*
 * Tests whether a string is an 11-digit mainland mobile number.
 */
package com.garvotra.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class MobileUtil {

	/** 大陆手机号：1开头，第二位3-9，共11位 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNumber(String mobile) {
		// For example 13912345678 matches; 12912345678 and 1391234567 do not.
		return MOBILE.matcher(mobile).matches();
	}
}
