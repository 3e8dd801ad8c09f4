/*
 * Checks the cache of connection authentications, which is keyed by link name and user id. A
 * stored value is expected to read back exactly as given, but not to sit in the cache as plain
 * text. Deleting one user's entry is expected to remove every user's entry for that link name. An
 * entry stored with a lifetime of zero is expected to be gone at once.
 */
package com.zoho.dre.connection.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConnectionCacheUtilTest {

	@Test
	void authenticationRoundTripsEncryptedAndIsDeletedForEveryUser() throws Exception {
		ConnectionCacheUtil.addAuthenticationInRedis("crm_cache", 1L, "{\"headerMap\":{}}", 60);
		ConnectionCacheUtil.addAuthenticationInRedis("crm_cache", 2L, "two", 60);

		assertTrue(ConnectionCacheUtil.isAuthenticationExistsInRedis("crm_cache", 1L));
		assertEquals("{\"headerMap\":{}}", ConnectionCacheUtil.getAuthenticationInRedis("crm_cache", 1L));
		// The raw value under the cache key differs from what was stored, so the value is
		// encrypted in the cache.
		assertNotEquals("two", ConnectionCacheUtil.getInstance().getValue("connectionInfo_crm_cache_2"));

		ConnectionCacheUtil.deleteAuthenticationInRedis("crm_cache", 1L);
		assertFalse(ConnectionCacheUtil.isAuthenticationExistsInRedis("crm_cache", 1L));
		// User 2's entry is gone too, although only user 1 was deleted.
		assertNull(ConnectionCacheUtil.getAuthenticationInRedis("crm_cache", 2L));
	}

	@Test
	void anExpiredEntryIsGone() throws Exception {
		ConnectionCacheUtil.addAuthenticationInRedis("crm_expired", 1L, "value", 0);
		assertFalse(ConnectionCacheUtil.isAuthenticationExistsInRedis("crm_expired", 1L));
	}
}
