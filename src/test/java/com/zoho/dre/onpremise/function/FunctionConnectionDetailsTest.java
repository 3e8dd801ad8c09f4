/*
 * Checks the mapping between functions and connections, written through FunctionConnectionDetails
 * and read through ConnectionDBUtil. It covers saving a function's connection ids, finding the
 * functions that use a connection, replacing a mapping by saving again, and deleting one. It also
 * checks listing a function's unconnected connections with the URL that opens their auth page.
 */
package com.zoho.dre.onpremise.function;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.dre.onpremise.connection.action.ConnectionDBUtil;
import com.zoho.dre.onpremise.redirect.Fixtures;

import java.nio.file.Path;
import java.util.List;

import org.json.JSONArray;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FunctionConnectionDetailsTest {

	@BeforeEach
	void useFreshStore(@TempDir Path dir) {
		// A new store file for each test, so mappings made in one test are not read by the next.
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
	}

	@Test
	void mappingIsSavedReadBackReplacedAndDeleted() throws Exception {
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(1L, "db", List.of(10L, 11L));
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(2L, "db", List.of(10L));

		assertEquals(List.of(10L, 11L), ConnectionDBUtil.getConnectionsInFunction(1L));
		// Connection 10 is used by both functions.
		assertArrayEquals(new Long[] {1L, 2L}, ConnectionDBUtil.getConnectionUsedFunctionsList(10L));

		// Saving again replaces the function's earlier mapping.
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(1L, "db", List.of(12L));
		assertEquals(List.of(12L), ConnectionDBUtil.getConnectionsInFunction(1L));
		// After function 1 moves to connection 12, connection 10 is used by function 2 alone.
		assertArrayEquals(new Long[] {2L}, ConnectionDBUtil.getConnectionUsedFunctionsList(10L));

		FunctionConnectionDetails.deleteFunctionConnectionDetails(2L, "db");
		assertTrue(ConnectionDBUtil.getConnectionsInFunction(2L).isEmpty());
		// With no function left using connection 10, the reverse lookup gives null rather than an
		// empty array, while the lookup by function gives an empty list.
		assertNull(ConnectionDBUtil.getConnectionUsedFunctionsList(10L));
	}

	@Test
	void validConnectionsListsTheUnconnectedOnesWithTheirAuthenticateUrl() throws Exception {
		long connected = Fixtures.connection("valid_on", Fixtures.apiKey("header"));
		long unconnected = Fixtures.connection("valid_off", Fixtures.apiKey("header"));
		Fixtures.connect(connected, "X-Key", "k1");
		// One connection has been connected and the other has not, and both are mapped to function
		// 3.
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(3L, "db", List.of(connected, unconnected));

		JSONArray valid = FunctionConnectionDetails.validConnections(3L);
		assertEquals(1, valid.length());
		// Only the unconnected connection is listed, and its URL carries scope 1, service onprem
		// and the connection id.
		assertEquals("/ui/authenticate?scopeID=1&service=onprem&id=" + unconnected, valid.getJSONObject(0).getString("authenticateUrl"));
	}
}
