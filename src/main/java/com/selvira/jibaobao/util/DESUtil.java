/*
 * encode and decode reverse each other for the same key, and each call builds a fresh cipher
 * through cipher().
 */
package com.selvira.jibaobao.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密（DES/ECB/PKCS5Padding）。密钥取 key 的 UTF-8 字节前 8 位；密文为大写十六进制，
 * 经过 URL 编码或解码都不变。
 */
public class DESUtil {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// Arrays.copyOf cuts the key bytes to 8 or pads a shorter key with zero bytes, so keys
		// that differ only after byte 8 behave the same.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
		return cipher;
	}

	/** 加密，返回大写十六进制密文 */
	public static String encode(String plain, String key) throws Exception {
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff gives a value from 0 to 255, so byte -1 prints as "FF". Padding
			// turns 5 plain bytes into 8, which is 16 hex characters.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** 解密十六进制密文 */
	public static String decode(String cipherText, String key) throws Exception {
		byte[] bytes = new byte[cipherText.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of characters becomes one byte. A non-hex pair throws
			// NumberFormatException, and an odd trailing character is dropped.
			bytes[i] = (byte) Integer.parseInt(cipherText.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), "UTF-8");
	}
}
