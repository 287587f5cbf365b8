/*
 * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex digits.
 */
package com.quadarex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String md5(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("md5");
			messageDigest.update(str.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] digest = messageDigest.digest();
		StringBuffer hexString = new StringBuffer(digest.length * 2);
		char s;
		int j, k;
		for (int i = 0; i < digest.length; i++) {
			// Each byte becomes its high nibble then its low nibble: 0xA5 gives 10 and 5, written
			// as a5.
			j = (digest[i] & 0xF0) >> 4;
			k = digest[i] & 0x0F;
			s = Character.forDigit(j, 16);
			hexString.append(s);
			s = Character.forDigit(k, 16);
			hexString.append(s);
		}
		return hexString.toString();
	}
}
