/*
 * Checks the user-facing endpoints of RedirectServelet: the service groups in a space, the i18n
 * bundle and the user check. The host's space and user come from the system properties dre.spaceId
 * and dre.currentUserZuid. One test sets both to none to force failures, and they are cleared
 * after each test.
 */
package com.zoho.dre.onpremise.redirect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RedirectServeletUserTest {

	@AfterEach
	void restoreHost() {
		System.clearProperty("dre.spaceId");
		System.clearProperty("dre.currentUserZuid");
	}

	@Test
	void groupsAreTheHostsServiceInItsSpace() throws Exception {
		// Space 1 and service onprem in the path give one group, with id 1 and the name onprem.
		JSONObject body = new ServletCall("GET", "/deluge/api/ui/v1/1/services/onprem/groups").send();

		assertEquals(1110, body.getInt("code"));
		JSONObject group = body.getJSONArray("groups").getJSONObject(0);
		assertEquals(1, group.getLong("id"));
		assertEquals("onprem", group.getString("name"));
	}

	@Test
	void i18nFallsBackToTheDefaultBundleForTheRequestsLocale() throws Exception {
		ServletCall call = new ServletCall("GET", "/deluge/api/ui/v1/getI18n");
		// The mocked request reports Japanese; the answer still carries the default text Connect
		// for auth.connect.
		when(call.request.getLocale()).thenReturn(Locale.JAPANESE);
		JSONObject body = call.send();

		assertEquals(1798, body.getInt("code"));
		assertEquals("Connect", body.getJSONObject("i18n").getString("auth.connect"));
	}

	@Test
	void validateUserAnswersTheHostsVerdict() throws Exception {
		JSONObject body = new ServletCall("GET", "/deluge/delugeauth/validateUser").send();

		assertTrue(body.getBoolean("isValidUser"));
	}

	@Test
	void aHostThatCannotNameItsSpaceOrUserGetsAFailure() throws Exception {
		// With none as both space and user, the group listing fails, and validateUser answers
		// false with error 2039.
		System.setProperty("dre.spaceId", "none");
		System.setProperty("dre.currentUserZuid", "none");

		assertEquals("failure", new ServletCall("GET", "/deluge/api/ui/v1/1/services/onprem/groups").send().getString("status"));
		JSONObject user = new ServletCall("GET", "/deluge/delugeauth/validateUser").send();
		assertFalse(user.getBoolean("isValidUser"));
		assertEquals(2039, user.getJSONObject("error").getInt("code"));
	}
}
