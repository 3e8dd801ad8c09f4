/*
 * Declares a cache contract: string values that are read, checked and deleted by connection ID
 * (one or an array), written with an expiry, plus encrypt/decrypt helpers and set add/members
 * operations.
 */
package com.zoho.dre.onpremise.cache;

import java.util.Set;

public interface DRERedisAuthorizationCache {
    String getValue(String connectionID);

    void putValue(String userID, String decryptedCipher, int expiry);

    boolean isValueExists(String connectionID);

    boolean deleteValue(String connectionID);

    boolean deleteValue(String[] connectionID);

    String redisEncrypt(String userCacheValue);

    String redisDecrypt(String userCacheValue);

    void sadd(String key, String value);

    Set<String> smembers(String key);
}
