/*
 * Drives the connection endpoints of RedirectServelet through Fixtures.call, which takes a method,
 * a path and name/value pairs and returns the JSON answer. Each test first builds a connector or a
 * connection. It then checks the success code and the connection returned. It also checks the
 * failure answers for bad input, for another user, or for a state that blocks the action. Before
 * each test the store file is moved into a fresh temporary directory, so no connection carries
 * over between tests, and the user override is cleared afterwards.
 */
package com.zoho.dre.onpremise.redirect;

import static com.zoho.dre.onpremise.redirect.Fixtures.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.creator.iengine.facade.ConnectionProvider;
import com.zoho.creator.iengine.util.OauthStateEncryptUtil;
import com.zoho.creator.ipaas.clientimpl.IEClientInfoImpl;
import com.zoho.dre.onpremise.function.FunctionConnectionDetails;

import java.nio.file.Path;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RedirectServeletConnectionsTest {

	/**
	 * Points dre.store.file at a new file in the JUnit temporary directory, so each test works on
	 * a store file of its own.
	 */
	@BeforeEach
	void useFreshStore(@TempDir Path dir) {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
	}

	/**
	 * Tests that switch to user 1002 leave a JVM-wide system property behind; clearing it keeps
	 * the next test on the default user.
	 */
	@AfterEach
	void restoreUser() {
		System.clearProperty("dre.currentUserZuid");
	}

	@Test
	void addMakesAConnectionOnTheConnectorWithTheScopesAsked() throws Exception {
		// The connector must exist first: the same connection call with connectorLinkName none,
		// which names no connector, answers failure.
		call("POST", "customConnectors", "linkName", "crm", "displayName", "CRM", "authenticationData", Fixtures.oauth2());
		JSONObject body = call("POST", "connections", "linkName", "crm_read", "connectorLinkName", "crm", "scopes", new JSONArray().put("read"));

		assertEquals(1782, body.getInt("code"));
		JSONObject connection = body.getJSONObject("connection");
		assertEquals("CRM", connection.getString("connectorName"));
		assertEquals(List.of("read"), connection.getJSONArray("scopes").toList());
		assertFalse(connection.getBoolean("isConnected"));
		assertEquals("failure", call("POST", "connections", "linkName", "crm_none", "connectorLinkName", "none").getString("status"));
	}

	@Test
	void listAndGetAnswerTheConnectionsAndFailForAnUnknownIdOrAnotherUser() throws Exception {
		long id = Fixtures.connection("crm", Fixtures.apiKey("header"));
		JSONObject list = call("GET", "connections");
		assertEquals(1788, list.getInt("code"));
		assertEquals(id, list.getJSONArray("connections").getJSONObject(0).getLong("id"));
		JSONObject body = call("GET", "connections/" + id);
		assertEquals(1790, body.getInt("code"));
		assertEquals("crm", body.getJSONObject("connection").getString("name"));

		// Id 1 is expected to match no connection and answers error 2034, while the real id read
		// as user 1002 answers 2083 instead.
		assertEquals(2034, call("GET", "connections/1").getJSONObject("error").getInt("code"));
		System.setProperty("dre.currentUserZuid", "1002");
		assertEquals(2083, call("GET", "connections/" + id).getJSONObject("error").getInt("code"));
	}

	@Test
	void aScopeEditOfAConnectedConnectionNeedsForceEdit() throws Exception {
		long id = Fixtures.connection("crm", Fixtures.oauth2());
		// This scope edit happens before any authorization is saved, so it needs no forceEdit.
		call("PUT", "connections/" + id, "scopes", new JSONArray().put("read"));
		// Saving a grant for user 1001 makes the connection count as connected. From then on a
		// scope change alone is refused with 2041, and it only goes through with forceEdit true,
		// which here also sets the display name.
		ConnectionAuthInfo authorization = new ConnectionAuthInfo(id, 1001L);
		authorization.grant(new JSONObject().put("access_token", "token"), 3600000L);
		ConnectionProvider.save(authorization);

		JSONArray both = new JSONArray().put("read").put("write");
		assertEquals(2041, call("PUT", "connections/" + id, "scopes", both).getJSONObject("error").getInt("code"));
		JSONObject body = call("PUT", "connections/" + id, "scopes", both, "forceEdit", true, "displayName", "CRM");
		assertEquals(1786, body.getInt("code"));
		assertEquals("CRM", body.getJSONObject("connection").getString("displayName"));
		assertEquals(2, body.getJSONObject("connection").getJSONArray("scopes").length());
	}

	@Test
	void deleteIsRefusedWhileAFunctionUsesTheConnection() throws Exception {
		long id = Fixtures.connection("crm", Fixtures.apiKey("header"));
		// Mapping function 7 (db) to the connection blocks its deletion with 2037 until that
		// mapping is removed; after the delete the connection can no longer be read.
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(7L, "db", List.of(id));
		assertEquals(2037, call("DELETE", "connections/" + id).getJSONObject("error").getInt("code"));

		FunctionConnectionDetails.deleteFunctionConnectionDetails(7L, "db");
		assertEquals(1784, call("DELETE", "connections/" + id).getInt("code"));
		assertEquals("failure", call("GET", "connections/" + id).getString("status"));
	}

	@Test
	void revokeDisconnectsTheUserAndFailsWhenNotConnected() throws Exception {
		long id = Fixtures.connection("crm", Fixtures.apiKey("header"));
		// Connects with an X-Key value first, so the first revoke has a connected user to
		// disconnect and the second one checks the failure when nothing is connected.
		Fixtures.connect(id, "X-Key", "k1");
		JSONObject body = call("POST", "connections/" + id + "/revoke");
		assertEquals(1792, body.getInt("code"));
		assertFalse(body.getJSONObject("connection").getBoolean("isConnected"));
		assertEquals("failure", call("POST", "connections/" + id + "/revoke").getString("status"));
	}

	@Test
	void connectKeepsApiKeyAndBasicValuesOnceAndNeedsEachOne() throws Exception {
		long apiKey = Fixtures.connection("crm", Fixtures.apiKey("header"));
		// An api-key connect without its header value fails; the first value given connects
		// (1796), and a second value k2 is refused with 2041 rather than replacing k1.
		assertEquals("failure", Fixtures.connect(apiKey).getString("status"));
		JSONObject body = Fixtures.connect(apiKey, "X-Key", "k1");
		assertEquals(1796, body.getInt("code"));
		assertTrue(body.getJSONObject("connection").getBoolean("isConnected"));
		assertEquals(2041, Fixtures.connect(apiKey, "X-Key", "k2").getJSONObject("error").getInt("code"));

		// A basic connection is given both a username and a password pair to connect.
		long basic = Fixtures.connection("desk", new JSONObject().put("type", "basic"));
		assertTrue(Fixtures.connect(basic, "username", "ann", "password", "pw").getJSONObject("connection").getBoolean("isConnected"));
	}

	@Test
	void connectOfAnOauthConnectionRedirectsToTheAuthorizeUrl() throws Exception {
		// With a space as scope_demiliter, the scopes are joined by a space, which the form
		// encoding of the authorize URL writes as +, giving scope=read+write.
		long id = Fixtures.connection("crm", Fixtures.oauth2().put("scope_demiliter", " "));
		JSONObject answer = Fixtures.connect(id).getJSONObject("connection");
		assertEquals("redirect", answer.getString("status"));

		// state is the last query parameter, so splitting on it leaves the plain authorize URL in
		// url[0] and the encrypted state in url[1], which must decrypt back to the connection id.
		String[] url = answer.getString("url").split("&state=");
		assertEquals("https://auth.example/authorize?client_id=key&redirect_uri=http%3A%2F%2Flocalhost%3A8080%2Fintegration%2Foauth%2Fcallback"
				+ "&scope=read+write&response_type=code", url[0]);
		assertEquals(id, new OauthStateEncryptUtil(new IEClientInfoImpl()).decryptState(url[1]));
	}
}
