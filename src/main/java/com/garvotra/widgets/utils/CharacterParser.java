/*
 * Turns Chinese text into toneless lowercase pinyin through pinyin4j. One shared instance is used,
 * and its output format is set once in the constructor.
 */
package com.garvotra.widgets.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音的类
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();
	/**
	 * 小写、不带声调，ü写作v
	 */
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把词语转换成全拼，例如"朝阳1区"得到"chaoyang1qu"。多音字取第一个读音，非汉字原样保留。
	 */
	public String getSelling(String chinese) {
		StringBuilder buffer = new StringBuilder();
		// A null argument throws NullPointerException here, and an empty string gives an empty
		// result.
		for (char c : chinese.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On a format error pinyins stays null, so the character is copied unchanged.
				e.printStackTrace();
			}
			// pinyin4j returns null for a character that is not Chinese.
			if (pinyins != null && pinyins.length > 0) {
				// Readings are joined with no separator, so word boundaries are lost.
				buffer.append(pinyins[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
