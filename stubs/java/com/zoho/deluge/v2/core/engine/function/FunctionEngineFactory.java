// Stand-in for the script engine's chain of function engines, asked in the order they were added.
package com.zoho.deluge.v2.core.engine.function;

import com.zoho.deluge.v2.exceptions.messages.FunctionException;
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

    /**
     * The first engine that has the called function, with the call's identifier set to that
     * engine's form of it; none has it: null, or FUNCTION_NOT_FOUND when throwError.
     */
    @Override
    public FunctionEngine getEngine(FunctionTreeInteractor functionTreeInteractor, boolean throwError) throws FunctionException {
        FunctionIdentifier called = functionTreeInteractor.getFunctionIdentifier();
        for (FunctionEngine engine : functionEngines) {
            FunctionIdentifier identifier = engine.getFunctionIdentifier(called.getPackageName(), called.getName(), called.getNumberOfArgs());
            if (engine.hasFunctionDetails(identifier)) {
                functionTreeInteractor.setFunctionIdentifier(identifier);
                return engine;
            }
        }
        if (throwError) {
            throw new FunctionException(FunctionException.CommonFunctionExceptionMessages.FUNCTION_NOT_FOUND,
                    new String[] {called.getFullName(), String.valueOf(called.getNumberOfArgs())}, null, functionTreeInteractor.getLine());
        }
        return null;
    }
}
