/*
 * Builds random strings of letters and digits from a shared SecureRandom.
 */
package com.garvotra.common.encrypt;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtil {
	
	public static Random random = new SecureRandom();
	
	public static String getRandom(int length){
		StringBuilder ret = new StringBuilder();
		for(int i=0;i<length;i++){
			// Each position is a letter or a digit with equal odds, and a zero or negative length
			// returns an empty string.
			boolean isChar = (random.nextInt(2)%2==0);
			if(isChar){
				// 'A' or 'a' as the base of the letter
				int choice = random.nextInt(2)%2==0?65:97;
				ret.append((char)(choice+random.nextInt(26)));
			}else{
				ret.append( Integer.toString(random.nextInt(10)));
			}
		}
		return ret.toString();
	}
}
