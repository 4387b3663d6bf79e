package com.garvotra.common.encrypt;

import java.security.MessageDigest;

public class Digest {

	/**
	 * MD5 of the text's bytes in the given charset, as lower-case hex.
	 */
	public static String signMD5(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
