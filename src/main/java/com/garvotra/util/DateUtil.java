/*
 * Formats Dates and Calendars as text and parses text back, each call building its own
 * SimpleDateFormat from the given pattern.
 */
package com.garvotra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与字符串互转
 */
public class DateUtil {

	public static String dateToStr(String pattern, Date date) {
		// A fresh formatter per call means no formatter state is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按pattern解析，格式不符时返回null
	 */
	public static Date strToDate(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String clanderTodatetime(Calendar calendar, String pattern) {
		// Same as dateToStr applied to the Calendar's instant; the argument order is reversed.
		return dateToStr(pattern, calendar.getTime());
	}
}
