/*
 * Plain JUnit checks, with no Android runtime, of the static helpers behind form input and
 * display: mobile and ID number patterns, status and pay-type texts, and date formatting and
 * parsing.
 */
package com.garvotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The input checks and display rules the screens rest on.
 */
public class UtilRulesTest {

	@Test
	public void mobileNumberIsAnElevenDigitChineseMobile() {
		assertTrue(MobileUtil.isMobileNumber("13812345678"));
		assertTrue(MobileUtil.isMobileNumber("19912345678"));
		// A second digit of 2 is refused, as are ten digits and any letter.
		assertFalse(MobileUtil.isMobileNumber("12812345678"));
		assertFalse(MobileUtil.isMobileNumber("1381234567"));
		assertFalse(MobileUtil.isMobileNumber("1381234567a"));
	}

	@Test
	public void idNumberIs18DigitsWithXCheckOr15Digits() {
		assertTrue(IDNumUtil.checkIDNumPattern("11010519491231002X"));
		assertTrue(IDNumUtil.checkIDNumPattern("440305199001011234"));
		assertTrue(IDNumUtil.checkIDNumPattern("110105491231002"));
		assertFalse(IDNumUtil.checkIDNumPattern("44030519900101123"));
		// Month 13 fails, so the pattern checks the date part, not just the digit count.
		assertFalse(IDNumUtil.checkIDNumPattern("440305199013011234"));
		// Only X is accepted as a non-digit check character.
		assertFalse(IDNumUtil.checkIDNumPattern("44030519900101123Y"));
	}

	@Test
	public void orderStatusAndPayTypeTexts() {
		assertEquals("待支付", StatusUtil.getOrderStatus((short) 1));
		// Both a primitive short and a boxed Short are accepted.
		assertEquals("已完成", StatusUtil.getOrderStatus(Short.valueOf((short) 5)));
		assertEquals("寄付", StatusUtil.getPayType(0));
		assertEquals("到付", StatusUtil.getPayType(1));
	}

	@Test
	public void datesConvertBothWaysAndABadTextGivesNull() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field, including seconds and milliseconds, so the formatted and
		// parsed values compare exactly.
		calendar.clear();
		calendar.set(2015, Calendar.DECEMBER, 3, 14, 5);
		assertEquals("2015/12/03 14:05", DateUtil.dateToStr("yyyy/MM/dd HH:mm", calendar.getTime()));
		assertEquals("2015-12", DateUtil.clanderTodatetime(calendar, "yyyy-MM"));

		// Parsing a month-only pattern gives the first day of that month.
		Date month = DateUtil.strToDate("yyyy-MM", "2015-12");
		calendar.setTime(month);
		assertEquals(2015, calendar.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
		assertEquals(1, calendar.get(Calendar.DAY_OF_MONTH));

		// Unparseable text returns null rather than throwing.
		assertNull(DateUtil.strToDate("yyyy-MM", "十二月"));
	}
}
