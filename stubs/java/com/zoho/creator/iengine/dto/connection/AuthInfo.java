// Stand-in for the connection manager's authentication of one user: what a request must carry.
package com.zoho.creator.iengine.dto.connection;

import java.util.HashMap;
import java.util.Map;

public class AuthInfo {

    private final Map<String, String> headerMap;
    private final Map<String, String> queryParamMap;

    public AuthInfo(Map<String, String> headerMap, Map<String, String> queryParamMap) {
        this.headerMap = headerMap;
        this.queryParamMap = queryParamMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public Map<String, String> getQueryParamMap() {
        return queryParamMap;
    }

    /** No authentication type here sends form fields. */
    public Map<String, Object> getRequestParams() {
        return new HashMap<>();
    }
}
