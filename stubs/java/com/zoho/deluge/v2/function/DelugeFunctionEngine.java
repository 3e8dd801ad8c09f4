// Stand-in for the script engine's function engine base, with defaults for an engine that knows no
// function.
package com.zoho.deluge.v2.function;

import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionDetail;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.deluge.v2.core.engine.function.FunctionTreeInteractor;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.deluge.validate.statements.DelugeReferencer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class DelugeFunctionEngine implements FunctionEngine {

    private final ConnectionInterface connectionInterface;

    protected DelugeFunctionEngine(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }

    @Override
    public FunctionIdentifier getFunctionIdentifier(String packageName, String name, int numberOfArgs) {
        return new FunctionIdentifier(packageName, name, numberOfArgs);
    }

    @Override
    public FunctionDetail getFunctionDetails(FunctionIdentifier functionIdentifier) {
        return null;
    }

    @Override
    public Object executeFunction(FunctionTreeInteractor<ExecutionReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception {
        return null;
    }

    @Override
    public boolean hasFunctionDetails(FunctionIdentifier functionIdentifier) {
        return getFunctionDetails(functionIdentifier) != null;
    }

    @Override
    public FunctionEngine getEngine(int engineType) {
        return null;
    }

    @Override
    public FunctionDetail getFunctionDetailsById(Long functionId) {
        return null;
    }

    @Override
    public String getEngineName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isAvailableFunction(String fullName) {
        return false;
    }

    @Override
    public boolean isExecutionEnabled() {
        return true;
    }

    @Override
    public FunctionEngine getEngine(FunctionTreeInteractor functionTreeInteractor, boolean throwError) throws FunctionException {
        return this;
    }

    @Override
    public List<Map<String, Object>> getDeprecatedDetails() {
        return Collections.emptyList();
    }

    @Override
    public ConnectionInterface getConnectionInterface() {
        return connectionInterface;
    }

    @Override
    public boolean isGenerationEnable() {
        return true;
    }

    @Override
    public String[] validateFunctionAndGetReturnTypes(FunctionTreeInteractor<DelugeReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception {
        return new String[0];
    }
}
