// Stand-in for the product's codec helpers: hands on to commons-codec.
package com.zoho.resource;

import java.security.MessageDigest;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class CodecUtil {

    private CodecUtil() {
    }

    public static String sha1Hex(String value) {
        return DigestUtils.sha1Hex(value);
    }

    public static String sha256Hex(String value) {
        return DigestUtils.sha256Hex(value);
    }

    public static String sha512Hex(String value) {
        return DigestUtils.sha512Hex(value);
    }

    public static MessageDigest getSafeMD5Instance() {
        return DigestUtils.getMd5Digest();
    }

    public static String BASE16_ENCODE(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }
}
