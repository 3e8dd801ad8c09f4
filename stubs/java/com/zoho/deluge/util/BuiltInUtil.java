// Stand-in for the script engine's HTTP helpers: sends requests through httpclient.
package com.zoho.deluge.util;

import com.zoho.workengine.services.integration.DoHttpRequest;
import com.zoho.workengine.services.integration.DoHttpResponse;
import java.util.Map;

public class BuiltInUtil {

    private BuiltInUtil() {
    }

    public static DoHttpResponse invokeUrl(String url, String httpType, Map<String, String> headerMap, Map<String, Object> queryParams,
            Object body, String bodyContentType, Object referencer, DoHttpRequest.ResponseType responseType, Object proxy,
            boolean proxyRequired, Integer contentLengthLimit, boolean isFileResponse, Object connectionName, Object timeout,
            boolean isRetry) {
        return null;
    }

    public static Object getSimpleOrDetailedResponse(DoHttpResponse response, Boolean isSimple) {
        return null;
    }
}
