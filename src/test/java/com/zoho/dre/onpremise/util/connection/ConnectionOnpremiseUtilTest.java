/*
 * Calls ConnectionOnpremiseUtil directly against connections built by the fixtures, each test on a
 * fresh store file. It covers finding a connection by link name or id and building its authorize
 * URL. It also covers reading the authentication of a connected api-key connection, and revoking
 * every connection of a user together with its cached authentication.
 */
package com.zoho.dre.onpremise.util.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.dre.connection.util.ConnectionCacheUtil;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.onpremise.redirect.Fixtures;

import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionOnpremiseUtilTest {

	@BeforeEach
	void useFreshStore(@TempDir Path dir) {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
	}

	@Test
	void connectionIsFoundByLinkNameAndIdAndAnUnknownOneIsRefused() throws Exception {
		long id = Fixtures.connection("util_crm", Fixtures.apiKey("header"));

		// The authorize URL carries the scope id and service passed in, plus the connection id
		// found from the link name.
		assertEquals("http://localhost:8080/deluge/ui/authenticate?scopeID=1&service=onprem&id=" + id,
				ConnectionOnpremiseUtil.getAuthorizeURL("1", "util_crm", "onprem"));
		assertEquals(id, ConnectionOnpremiseUtil.getConnectionInfo("util_crm").getJSONObject("connection").getLong("id"));
		assertEquals("util_crm", ConnectionOnpremiseUtil.getConnectionLinkName(id));
		// An unknown link name and an unknown id both throw DREException with code 2034.
		assertEquals(2034, assertThrows(DREException.class, () -> ConnectionOnpremiseUtil.getConnectionInfo("none")).getErrorCode());
		assertEquals(2034, assertThrows(DREException.class, () -> ConnectionOnpremiseUtil.getConnectionLinkName(1L)).getErrorCode());
	}

	@Test
	void authenticationOfAConnectedConnectionAndEmptyForAnUnknownOne() throws Exception {
		long id = Fixtures.connection("util_auth", Fixtures.apiKey("header"));
		Fixtures.connect(id, "X-Key", "k1");

		// For an api-key connection sent in the header, the stored value appears under headerMap;
		// an unknown link name gives an empty object rather than an exception.
		JSONObject auth = ConnectionOnpremiseUtil.getConnectionAuthentication("util_auth");
		assertEquals("k1", auth.getJSONObject("headerMap").getString("X-Key"));
		assertTrue(ConnectionOnpremiseUtil.getConnectionAuthentication("none").isEmpty());
	}

	@Test
	void revokeAllDisconnectsTheUsersConnectionsAndClearsTheirCache() throws Exception {
		long id = Fixtures.connection("util_all", Fixtures.apiKey("header"));
		Fixtures.connect(id, "X-Key", "k1");
		// Reads the authentication once before revoking, so the cache check afterwards does not
		// rest on the authentication never having been read.
		ConnectionOnpremiseUtil.getConnectionAuthentication("util_all");

		// Revoking for user 1001 leaves util_all unconnected, with no cached authentication for
		// it.
		ConnectionOnpremiseUtil.revokeAllUserConnection(1001L);
		assertFalse(ConnectionCacheUtil.isAuthenticationExistsInRedis("util_all", 1001L));
		assertFalse(ConnectionOnpremiseUtil.getConnectionInfo("util_all").getJSONObject("connection").getBoolean("isConnected"));
	}
}
