// Stand-in for the script engine's URL escaper: percent-encodes each character that a URI may not
// hold and keeps the ones it may, so an already valid URL comes back unchanged.
package com.zoho.deluge.encoder;

import java.nio.charset.StandardCharsets;

public class DelugeURLEncoder {

    private static final String ALLOWED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            + "-._~:/?#[]@!$&'()*+,;=%";

    private DelugeURLEncoder() {
    }

    public static String escape(String url) {
        StringBuilder escaped = new StringBuilder();
        for (byte each : url.getBytes(StandardCharsets.UTF_8)) {
            char character = (char) (each & 0xff);
            if (each >= 0 && ALLOWED.indexOf(character) >= 0) {
                escaped.append(character);
            } else {
                escaped.append('%').append(String.format("%02X", each & 0xff));
            }
        }
        return escaped.toString();
    }
}
