/*
 * Stores, reads, checks and clears encrypted per-user connection authentication data in a cache
 * obtained from OnpremiseUtil. Each entry is keyed by connection name and user id. Every such key
 * is also added to a set keyed by the connection name alone, so all users' entries for one
 * connection can be removed together. All public methods log and swallow exceptions instead of
 * propagating them.
 */
package com.zoho.dre.connection.util;

import com.zoho.dre.onpremise.cache.DRERedisAuthorizationCache;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionCacheUtil {

	private static final Logger LOGGER = Logger.getLogger(ConnectionCacheUtil.class.getName());
	private static final String SEPARATOR = "_";
	private static final String MODULE = "connectionInfo";

	private ConnectionCacheUtil() {
	}

	/**
	 * The cache is looked up again on every use instead of being held in a field.
	 */
	public static DRERedisAuthorizationCache getInstance() throws Exception {
		return OnpremiseUtil.getInstance().getCacheInstance();
	}

	public static void addAuthenticationInRedis(String connectionName, Long zuId, String value, Integer expiresIn) {
		try {
			// The cache holds the encrypted form of the value, and getAuthenticationInRedis
			// decrypts it on the way out.
			value = getInstance().redisEncrypt(value);
			String redisKey = getRedisKey(connectionName, zuId);
			String setKey = getSetKey(connectionName);
			getInstance().putValue(redisKey, value, expiresIn);
			// Recording the key in the set is what lets deleteAuthenticationInRedis find this
			// entry later.
			getInstance().sadd(setKey, redisKey);
			LOGGER.log(Level.SEVERE, ":: Authentication details added in redis - key {0} ::", new String[] { redisKey });
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: Error while adding authentication details in redis ::", ex);
		}
	}

	public static String getAuthenticationInRedis(String connectionName, Long zuId) {
		String value = null;
		try {
			String redisKey = getRedisKey(connectionName, zuId);
			value = getInstance().getValue(redisKey);
			// A missing key leaves the value null, and no decryption is attempted in that case.
			if (value != null) {
				value = getInstance().redisDecrypt(value);
			}
			LOGGER.log(Level.SEVERE, ":: Authentication details fetched from redis -> key - {0} ::",
					new String[] { redisKey });
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: Error while fetching authentication details from redis ::", ex);
		}
		return value;
	}

	public static void deleteAuthenticationInRedis(String connectionName, Long zuId) {
		try {
			String setKey = getSetKey(connectionName);
			Set<String> allKeys = getInstance().smembers(setKey);
			// Removes every key listed in the set, which means the entries of all users for this
			// connection and not only zuId's, then removes the set itself; an empty set deletes
			// nothing.
			if (!allKeys.isEmpty()) {
				getInstance().deleteValue(allKeys.toArray(new String[0]));
				getInstance().deleteValue(setKey);
				LOGGER.log(Level.SEVERE, "----Deleting the authorization details deleted in set-->{0} ----set-->{1}",
						new Object[] { allKeys.toString(), setKey });
			}

		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: Error while deleting authentication details from redis ::", ex);
		}
	}

	public static boolean isAuthenticationExistsInRedis(String connectionLinkName, Long zuId) {
		boolean isExists = false;
		try {
			String redisKey = getRedisKey(connectionLinkName, zuId);
			isExists = getInstance().isValueExists(redisKey);
			LOGGER.log(Level.SEVERE, ":: Authentication details in redis -> key - {0}, exist - {1} ::",
					new String[] { redisKey, String.valueOf(isExists) });
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: Error while checking authentication details in redis ::", ex);
		}
		return isExists;
	}

	private static String getRedisKey(String connectionName, Long zuId) {
		// For example, connection "crm" and user 42 give "connectionInfo_crm_42", and the set key
		// is "connectionInfo_crm"; a null zuId becomes the text "null".
		return MODULE + SEPARATOR + connectionName + SEPARATOR + zuId;
	}

	private static String getSetKey(String connectionName) {
		return MODULE + SEPARATOR + connectionName;
	}
}
