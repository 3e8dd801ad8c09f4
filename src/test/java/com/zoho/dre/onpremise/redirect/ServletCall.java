/*
 * Stands in for a servlet container with Mockito mocks. The request answers a fixed method and URI
 * and reads parameters and attributes from plain maps. The response writer collects the body.
 * Build it, add parameters with param, then call send, which runs a new RedirectServelet on it and
 * parses what was written as one JSON object.
 */
package com.zoho.dre.onpremise.redirect;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * One request through RedirectServelet, as the servlet container would hand it over: a method, a
 * path and parameters in, the written body out.
 */
public class ServletCall {

	/**
	 * Public so a test can stub further request methods, such as getLocale, before send.
	 */
	public final HttpServletRequest request = mock(HttpServletRequest.class);
	public final HttpServletResponse response = mock(HttpServletResponse.class);
	private final Map<String, Object> attributes = new HashMap<>();
	private final Map<String, String> parameters = new HashMap<>();
	private final StringWriter body = new StringWriter();

	public ServletCall(String method, String uri) throws Exception {
		when(request.getMethod()).thenReturn(method);
		when(request.getRequestURI()).thenReturn(uri);
		// Parameters are looked up in the map when the servlet asks, so param may be called after
		// construction and still be seen; an absent name gives null.
		when(request.getParameter(anyString())).thenAnswer(call -> parameters.get(call.getArgument(0)));
		when(request.getAttribute(anyString())).thenAnswer(call -> attributes.get(call.getArgument(0)));
		// setAttribute stores into the same map getAttribute reads, so attributes the servlet sets
		// during a call can be read back through attribute.
		doAnswer(call -> attributes.put(call.getArgument(0), call.getArgument(1))).when(request).setAttribute(anyString(), org.mockito.ArgumentMatchers.any());
		// The same PrintWriter is returned on every call, and over a StringWriter it writes
		// straight through, so body holds all the text once service returns.
		when(response.getWriter()).thenReturn(new PrintWriter(body));
	}

	public ServletCall param(String name, Object value) {
		// value must not be null, since toString is called on it.
		parameters.put(name, value.toString());
		return this;
	}

	public Object attribute(String name) {
		return attributes.get(name);
	}

	/**
	 * Runs the request and returns the body written, as JSON.
	 */
	public JSONObject send() throws Exception {
		new RedirectServelet().service(request, response);
		return new JSONObject(body.toString());
	}
}
