/*
 * Exercises RedirectServelet's connector endpoints: adding a custom connector, listing it, reading
 * it by link name or id, editing it and deleting it. Each test works on its own store file in a
 * temporary directory. The field keeps that path so one test can overwrite the file and check the
 * failure for a store that cannot be read. Later checks depend on earlier calls in the same test.
 * One example is a connection created on the connector, which then blocks sensitive edits and
 * deletion.
 */
package com.zoho.dre.onpremise.redirect;

import static com.zoho.dre.onpremise.redirect.Fixtures.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RedirectServeletConnectorsTest {

	/**
	 * Kept so a test can overwrite the store file that the servlet reads.
	 */
	private Path store;

	@BeforeEach
	void useFreshStore(@TempDir Path dir) {
		store = dir.resolve("store.ser");
		System.setProperty("dre.store.file", store.toString());
	}

	@AfterEach
	void restoreUser() {
		System.clearProperty("dre.currentUserZuid");
	}

	/**
	 * Adds the connector under link name crm and display name CRM, the one most tests then read,
	 * edit or delete.
	 */
	private static JSONObject addCrm(JSONObject authenticationData) throws Exception {
		return call("POST", "customConnectors", "linkName", "crm", "displayName", "CRM", "authenticationData", authenticationData);
	}

	@Test
	void addKeepsTheDecryptedKeysAndAnswersThemEncrypted() throws Exception {
		// The keys go in encrypted, and the answer carries them encrypted as well; decrypting them
		// gives back k1 and s1. Each scope in the answer is given a non-empty id.
		JSONObject body = addCrm(Fixtures.oauth2().put("consumer_key", Fixtures.encrypt("k1")).put("consumer_secret", Fixtures.encrypt("s1")));

		assertEquals(1780, body.getInt("code"));
		JSONObject data = body.getJSONObject("connector").getJSONObject("authenticationData");
		assertEquals("k1", Fixtures.decrypt(data.getString("consumer_key")));
		assertEquals("s1", Fixtures.decrypt(data.getString("consumer_secret")));
		assertFalse(data.getJSONArray("scopes").getJSONObject(0).getString("id").isEmpty());
	}

	@Test
	void addRefusesAnUnknownTypeATakenLinkNameAndAUrlThatIsNoText() throws Exception {
		// Three refusals follow: the type digest, a second crm whose message names the taken link
		// name, and an authorize_url given as the number 5, which answers error 2150.
		assertEquals("failure", addCrm(new JSONObject().put("type", "digest")).getString("status"));
		addCrm(Fixtures.apiKey("header"));
		assertEquals("Service LinkName crm already exists", addCrm(Fixtures.apiKey("header")).getString("message"));
		JSONObject body = call("POST", "customConnectors", "linkName", "other", "authenticationData", Fixtures.oauth2().put("authorize_url", 5));
		assertEquals(2150, body.getJSONObject("error").getInt("code"));
	}

	@Test
	void listShowsConnectorsWithoutSecretsAndFailsWhenTheStoreCannotBeRead() throws Exception {
		addCrm(Fixtures.oauth2());
		JSONObject body = call("GET", "connectors");
		assertEquals(1107, body.getInt("code"));
		JSONObject data = body.getJSONArray("connectors").getJSONObject(0).getJSONObject("authenticationData");
		assertFalse(data.has("consumer_secret"));

		// Overwriting the store with plain text makes the next list fail with code 1108 instead of
		// 1107.
		Files.writeString(store, "not a store");
		body = call("GET", "connectors");
		assertEquals("failure", body.getString("status"));
		assertEquals(1108, body.getInt("code"));
	}

	@Test
	void getAnswersTheConnectorByLinkNameOrIdAndFailsForAnUnknownOneOrAnotherUser() throws Exception {
		long id = addCrm(Fixtures.apiKey("header")).getJSONObject("connector").getLong("id");
		JSONObject body = call("GET", "connectors/crm");
		assertEquals(1724, body.getInt("code"));
		assertEquals("CRM", body.getJSONObject("connector").getString("displayName"));
		// The same connector is found by its numeric id as by its link name. An unknown name
		// answers 2109, and user 1002 reading crm answers 2083.
		assertEquals("crm", call("GET", "connectors/" + id).getJSONObject("connector").getString("linkName"));

		assertEquals(2109, call("GET", "connectors/nothing").getJSONObject("error").getInt("code"));
		System.setProperty("dre.currentUserZuid", "1002");
		assertEquals(2083, call("GET", "connectors/crm").getJSONObject("error").getInt("code"));
	}

	@Test
	void updateIsRefusedForASensitiveEditWhileAConnectionUsesTheConnector() throws Exception {
		addCrm(Fixtures.oauth2());
		// With no connection on the connector, both the display name and the consumer secret can
		// change (1720), and the new secret s2 reads back after decryption.
		JSONObject body = call("PUT", "customConnectors/crm", "displayName", "New CRM", "authenticationData", new JSONObject().put("type", "oauth2").put("consumer_secret", "s2"));
		assertEquals(1720, body.getInt("code"));
		JSONObject data = call("GET", "connectors/crm").getJSONObject("connector");
		assertEquals("New CRM", data.getString("displayName"));
		assertEquals("s2", Fixtures.decrypt(data.getJSONObject("authenticationData").getString("consumer_secret")));

		// Once connection crm_one exists, a new secret is refused with 2149, while an edit that
		// sends only the type and the display name passes.
		call("POST", "connections", "linkName", "crm_one", "connectorLinkName", "crm");
		body = call("PUT", "customConnectors/crm", "authenticationData", new JSONObject().put("type", "oauth2").put("consumer_secret", "s3"));
		assertEquals(2149, body.getJSONObject("error").getInt("code"));
		body = call("PUT", "customConnectors/crm", "displayName", "CRM", "authenticationData", new JSONObject().put("type", "oauth2"));
		assertEquals(1720, body.getInt("code"));
		// The stored oauth2 connector has no user params, so sending some is a change.
		body = call("PUT", "customConnectors/crm", "authenticationData", new JSONObject().put("type", "oauth2").put("userParams", Fixtures.apiKey("header").get("userParams")));
		assertEquals(2149, body.getJSONObject("error").getInt("code"));
	}

	@Test
	void deleteIsRefusedWhileAConnectionUsesTheConnector() throws Exception {
		addCrm(Fixtures.apiKey("header"));
		long connectionId = call("POST", "connections", "linkName", "crm_one", "connectorLinkName", "crm").getJSONObject("connection").getLong("id");
		// The connector cannot be deleted while crm_one uses it. Deleting that connection first
		// lets the delete answer 1726, after which the connector is gone.
		assertEquals("failure", call("DELETE", "customConnectors/crm").getString("status"));

		call("DELETE", "connections/" + connectionId);
		assertEquals(1726, call("DELETE", "customConnectors/crm").getInt("code"));
		assertEquals("failure", call("GET", "connectors/crm").getString("status"));
	}
}
