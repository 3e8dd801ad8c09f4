// Stand-in for the work engine's HTTP response: status code, body and headers.
package com.zoho.workengine.services.integration;

import java.util.Map;

public class DoHttpResponse {

    private final int statusCode;
    private final Object body;
    private final Map<String, String> headers;

    public DoHttpResponse(int statusCode, Object body, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
