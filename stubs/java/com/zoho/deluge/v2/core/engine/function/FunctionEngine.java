// Stand-in for the script engine's function engine interface.
package com.zoho.deluge.v2.core.engine.function;

import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.deluge.validate.statements.DelugeReferencer;
import java.util.List;
import java.util.Map;

public interface FunctionEngine {
    FunctionIdentifier getFunctionIdentifier(String packageName, String name, int numberOfArgs);
    FunctionDetail getFunctionDetails(FunctionIdentifier functionIdentifier);
    Object executeFunction(FunctionTreeInteractor<ExecutionReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception;
    boolean hasFunctionDetails(FunctionIdentifier functionIdentifier);
    FunctionEngine getEngine(int engineType);
    FunctionDetail getFunctionDetailsById(Long functionId);
    String getEngineName();
    boolean isAvailableFunction(String fullName);
    boolean isExecutionEnabled();
    FunctionEngine getEngine(FunctionTreeInteractor functionTreeInteractor, boolean throwError) throws FunctionException;
    List<Map<String, Object>> getDeprecatedDetails();
    ConnectionInterface getConnectionInterface();
    boolean isGenerationEnable();
    String[] validateFunctionAndGetReturnTypes(FunctionTreeInteractor<DelugeReferencer> functionTreeInteractor , DatatypeFactory datatypeFactory) throws Exception;
}
