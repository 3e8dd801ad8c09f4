/*
 * Provides a function engine for on-premise use that holds a connection interface but does not run
 * user-defined functions. Loading and updating do nothing, execution and lookups return null, and
 * isExecutionEnabled reports false. Engine lookups resolve to this same instance.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionDetail;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.function.FunctionTreeInteractor;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.deluge.v2.function.DelugeFunctionEngine;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class act as a On-Premise User-Defined Engine 
 */
public class OnPremiseUserDefinedEngine extends DelugeFunctionEngine {

    /**
     * Set by the one-argument constructor or by setConnectionInterface; stays null after the
     * no-argument constructor until the setter is called.
     */
    protected ConnectionInterface connectionInterface = null;


    public OnPremiseUserDefinedEngine(ConnectionInterface connectionInterface) {
        super(connectionInterface);
        this.connectionInterface = connectionInterface;

    }

    public OnPremiseUserDefinedEngine() {
        super(null);
    }

    public void loadFunction(String userID, String packageVersion, List functionList) {

    }

    public void setUpdatedFunctionDetails(JSONObject updatedFuncJSON) {
    }

    public Object executeFunction(FunctionTreeInteractor<ExecutionReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception {
        return null;
    }

    public FunctionDetail getFunctionDetailsById(Long functionID) {
        return null;
    }


    public boolean isExecutionEnabled() {
        return false;
    }

    /**
     * Only challenge id 1 maps to this engine and any other id yields null, whereas the tree-based
     * overload below returns this engine for any input.
     */
    public FunctionEngine getEngine(int challengeId) {
        if (challengeId == 1) {
            return this;
        }
        return null;
    }

    public FunctionEngine getEngine(FunctionTreeInteractor tree, boolean enableChallengeLimit) throws FunctionException {
        return this;
    }

    public String getEngineName() {
        return "user-defined";
    }

    /**
     * Collections.emptyList is immutable, so callers cannot add entries to the result.
     */
    public List<Map<String, Object>> getDeprecatedDetails() {
        return Collections.emptyList();
    }

    public ConnectionInterface getConnectionInterface() {
        return connectionInterface;
    }


    /**
     * Updates only this field, not the value passed to the superclass constructor.
     */
    public void setConnectionInterface(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }
}
