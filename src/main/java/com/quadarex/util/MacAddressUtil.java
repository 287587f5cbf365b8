/*
 * Reads the eth0 interface address file and returns its trimmed text, trying wlan0 only when the
 * eth0 read throws. An empty eth0 read or a total failure returns an empty string.
 */
package com.quadarex.util;

import java.io.FileInputStream;

public final class MacAddressUtil {
	public static String getMacAddress() {
		String address = null;
		try {
			FileInputStream is = new FileInputStream("sys/class/net/eth0/address");
			byte[] addr = new byte[8192];
			int len = is.read(addr);
			if (len > 0) {
				address = new String(addr, 0, len, "utf-8");
			}
			if (address == null) {
				is.close();
				return "";
			}
			is.close();
		} catch (Exception e) {
			try {
				FileInputStream is = new FileInputStream("sys/class/net/wlan0/address");
				byte[] addr = new byte[8192];
				int len = is.read(addr);
				if (len > 0) {
					address = new String(addr, 0, len, "utf-8");
				}
				is.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (address == null) {
			return "";
		}
		// Trimming drops surrounding whitespace such as a trailing newline.
		address = address.trim();
		return address;
	}
}
