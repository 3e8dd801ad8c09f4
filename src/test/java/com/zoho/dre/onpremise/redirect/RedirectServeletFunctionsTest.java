package com.zoho.dre.onpremise.redirect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class RedirectServeletFunctionsTest {

	@Test
	void publishedFunctionsListTheHostsIntegrationFunctions() throws Exception {
		JSONObject body = new ServletCall("GET", "/deluge/api/ui/library/groups/zoho/publishedFunctions").send();

		assertEquals("success", body.getString("status"));
		assertEquals(2119, body.getInt("code"));
		JSONObject sample = body.getJSONObject("functions").getJSONObject("sample");
		assertEquals(4, sample.length());
		JSONObject greet = sample.getJSONObject("greet");
		assertEquals("sample.greet", greet.getString("functionName"));
		assertEquals("TEXT", greet.getString("returnType"));
		assertEquals("(name, times )", greet.getString("definition"));
		assertEquals("(TEXT name ,  ? NUMBER times  )", greet.getString("tooltipDefinition"));
		assertEquals("(<connection>, path )", sample.getJSONObject("fetch").getString("definition"));
		assertEquals("DECIMAL", sample.getJSONObject("convert").getString("returnType"));
	}
}
