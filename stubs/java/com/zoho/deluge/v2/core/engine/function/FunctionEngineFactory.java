// Stand-in for the script engine's chain of function engines, asked in the order they were added.
package com.zoho.deluge.v2.core.engine.function;

import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.function.DelugeFunctionEngine;
import java.util.ArrayList;
import java.util.List;

public class FunctionEngineFactory extends DelugeFunctionEngine {

    private final List<FunctionEngine> functionEngines = new ArrayList<>();

    public FunctionEngineFactory() {
        super(null);
    }

    public void addFunctionEngine(FunctionEngine functionEngine) {
        functionEngines.add(functionEngine);
    }
}
