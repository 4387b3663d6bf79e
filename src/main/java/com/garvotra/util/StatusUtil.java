/*
 * Maps numeric order-status and payment-type codes to display text.
 */
package com.garvotra.util;

/**
 * 订单状态、付款方式的显示文字
 */
public class StatusUtil {

	/**
	 * 1 待支付，5 已完成
	 */
	public static String getOrderStatus(short status) {
		switch (status) {
		case 1:
			return "待支付";
		case 5:
			return "已完成";
		default:
			// Only codes 1 and 5 have text; 2, 3, 4 and every other value show 未知.
			return "未知";
		}
	}

	/**
	 * 0 寄付（寄件人付款），1 到付（收件人付款）
	 */
	public static String getPayType(int payType) {
		switch (payType) {
		case 0:
			return "寄付";
		case 1:
			return "到付";
		default:
			// Any code besides 0 and 1 shows 未知.
			return "未知";
		}
	}
}
