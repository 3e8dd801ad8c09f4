// Stand-in for the script engine's built-in integration engine: its default block list.
package com.zoho.deluge.v2.integration.function.internal;

import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import java.util.HashSet;
import java.util.Set;

public class IntegrationEngine {

    private IntegrationEngine() {
    }

    /**
     * This stand-in blocks no function.
     */
    public static Set<FunctionIdentifier> getDefaultBlackListedFunctions() {
        return new HashSet<>();
    }
}
