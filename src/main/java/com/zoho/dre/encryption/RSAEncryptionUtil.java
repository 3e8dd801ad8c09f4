package com.zoho.dre.encryption;

import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

/**
 * Encrypts and decrypts the sensitive values sent between the auth pages and the server, through
 * the on-premise connection interface. Failures are unchecked, since the callers catch none.
 */
public class RSAEncryptionUtil {

	private RSAEncryptionUtil() {
	}

	public static boolean isDataEncryptionNeeded() {
		try {
			return OnpremiseUtil.getInstance().networkEncryptionNeeded();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public static String encrypt(String value) {
		try {
			return OnpremiseUtil.getInstance().sensitiveDataEncrypt(value);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public static String decrypt(String value) {
		try {
			return OnpremiseUtil.getInstance().sensitiveDataDecrypt(value);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}
