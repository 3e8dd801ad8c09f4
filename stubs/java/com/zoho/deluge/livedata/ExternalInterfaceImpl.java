// Stand-in for the script engine's external interface base.
package com.zoho.deluge.livedata;

import java.security.MessageDigest;
import java.util.Map;

public abstract class ExternalInterfaceImpl {

    /**
     * Nothing in the subset reads the system properties through this interface, so they are not kept.
     */
    protected ExternalInterfaceImpl(SystemProperties systemProperties) {
    }

    public abstract Object convertDateTimeValue(String dateTimeFormat, String timezone, Object dateTimeObject);
    public abstract void executeMailTask(MailClient sendmailParams) throws Exception;
    public abstract String sha1(String value) throws Exception;
    public abstract MessageDigest MD() throws Exception;
    public abstract String BASE16_ENCODE(byte[] seclibID);
    public abstract String sha256(String key) throws Exception;
    public abstract String sha512(String text) throws Exception;
    public abstract Map<String, Object> loadAndGetBuiltInLimitations();
}
