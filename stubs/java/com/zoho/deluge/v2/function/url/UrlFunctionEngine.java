// Stand-in for the script engine's URL functions: getUrl(url).
package com.zoho.deluge.v2.function.url;

import com.zoho.deluge.v2.function.DelugeFunctionEngine;

public class UrlFunctionEngine extends DelugeFunctionEngine {

    public UrlFunctionEngine() {
        super(null);
    }
}
