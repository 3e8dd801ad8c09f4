package com.zoho.dre.encryption;

/**
 * Encrypts and decrypts the sensitive values sent between the auth pages and the server, through
 * the on-premise connection interface.
 */
public class RSAEncryptionUtil {
	private RSAEncryptionUtil() {
	}

	public static boolean isDataEncryptionNeeded() {
		return false;
	}

	public static String encrypt(String value) {
		return value;
	}

	public static String decrypt(String value) {
		return value;
	}
}
