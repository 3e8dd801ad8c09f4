// Stand-in for the script engine's hook that adds headers to an outgoing request.
package com.zoho.deluge.util;

import java.util.Map;

public interface DelugeHeaderInterface {
    void fillHeaders(Map<String, String> headermap);
}
