// Stand-in for the connection manager's authentication of one user: what a request must carry.
package com.zoho.creator.iengine.dto.connection;

import java.util.Map;

public class AuthInfo {

    public Map<String, String> getHeaderMap() {
        return null;
    }

    public Map<String, String> getQueryParamMap() {
        return null;
    }

    public Map<String, Object> getRequestParams() {
        return null;
    }
}
