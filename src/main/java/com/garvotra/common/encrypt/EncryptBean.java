/*
 * Pairs a data string with an encryption key string in two public, mutable fields.
 */
package com.garvotra.common.encrypt;

public class EncryptBean {
	public String data;
	public String encryptKey;
}
