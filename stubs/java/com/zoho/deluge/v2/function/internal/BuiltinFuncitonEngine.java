// Stand-in for the script engine's built-in functions: this subset has none.
package com.zoho.deluge.v2.function.internal;

import com.zoho.deluge.v2.function.DelugeFunctionEngine;

public class BuiltinFuncitonEngine extends DelugeFunctionEngine {

    public BuiltinFuncitonEngine() {
        super(null);
    }
}
