/*
 * Checks that ConnectionInterfaceImpl turns a stored connection's values into request
 * authentication, and that its answers come from a cache until the connection is updated or
 * revoked. Each test points the file-backed store at a fresh temporary file, seeds connections and
 * their values through Fixtures, then reads the headerMap and urlString entries that
 * getAuthenticationMap returns.
 */
package com.zoho.onpremise.drewe.util;

import static com.zoho.dre.onpremise.redirect.Fixtures.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zoho.creator.iengine.facade.ConnectionProvider;
import com.zoho.deluge.connections.ConnectorStatementType;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.dre.onpremise.redirect.Fixtures;

import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionInterfaceImplTest {

	@BeforeEach
	void useFreshStore(@TempDir Path dir) {
		// The store reads this property at every call, so a new file per test keeps connections
		// and their values from leaking between tests.
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
	}

	private static Map<String, Object> authenticate(String linkName) throws Exception {
		// A new instance is built for each call, so an answer that outlives the deleted store
		// values must come from a cache kept outside the instance.
		return new ConnectionInterfaceImpl(1001L).getAuthenticationMap("https://api.example/items?a=1", null, linkName, null, null, null, null, null, null, null, ConnectorStatementType.CONNECTION_API);
	}

	@Test
	void apiKeyGoesAsHeaderOrQueryParameterAndBasicAsAuthorization() throws Exception {
		Fixtures.connect(Fixtures.connection("iface_header", Fixtures.apiKey("header")), "X-Key", "k1");
		Fixtures.connect(Fixtures.connection("iface_query", Fixtures.apiKey("queryparam")), "X-Key", "k 2");
		Fixtures.connect(Fixtures.connection("iface_basic", new JSONObject().put("type", "basic")), "username", "ann", "password", "pw");

		Map<String, Object> header = authenticate("iface_header");
		assertEquals(Map.of("X-Key", "k1"), header.get("headerMap"));
		assertEquals("https://api.example/items?a=1", header.get("urlString"));
		Map<String, Object> query = authenticate("iface_query");
		assertEquals(Map.of(), query.get("headerMap"));
		// The value k 2 is form-encoded, its space becoming +, and is appended after the existing
		// a=1 with &.
		assertEquals("https://api.example/items?a=1&X-Key=k+2", query.get("urlString"));
		// The expected value is the Base64 encoding of ann:pw, the username and password joined by
		// a colon.
		assertEquals(Map.of("Authorization", "Basic YW5uOnB3"), authenticate("iface_basic").get("headerMap"));
	}

	@Test
	void theCacheAnswersAgainUntilAnUpdateOrRevokeClearsIt() throws Exception {
		long id = Fixtures.connection("iface_cache", Fixtures.apiKey("header"));
		Fixtures.connect(id, "X-Key", "k1");
		authenticate("iface_cache");
		// With the values gone from the store, only the cache can answer.
		ConnectionProvider.delete(id, 1001L);
		assertEquals(Map.of("X-Key", "k1"), authenticate("iface_cache").get("headerMap"));
		call("PUT", "connections/" + id, "displayName", "Cache");
		// The update cleared the cache, and the store has held no values since the delete, so the
		// lookup fails with error code 102.
		assertEquals(102, assertThrows(ExecutionException.class, () -> authenticate("iface_cache")).getErrorCode());

		Fixtures.connect(id, "X-Key", "k2");
		assertEquals(Map.of("X-Key", "k2"), authenticate("iface_cache").get("headerMap"));
		call("POST", "connections/" + id + "/revoke");
		// Revoking clears the k2 answer that was served just before, so the lookup fails again.
		assertThrows(ExecutionException.class, () -> authenticate("iface_cache"));
	}
}
