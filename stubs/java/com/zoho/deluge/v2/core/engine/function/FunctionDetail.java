// Stand-in for the script engine's function detail interface.
package com.zoho.deluge.v2.core.engine.function;

import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;

public interface FunctionDetail {
    FunctionIdentifier getFunctionIdenttifier();
    ParamDetails[] getArgumentDetails();
    Object execute(DatatypeFactory datatypeFactory, ExecutionReferencer executionReferencer, Object[] arguments) throws Exception;
    boolean isDefaultBlackListFun();
    boolean isDeprecated();
    boolean isBlocked();
    boolean isAllowedFunction();
    String getFunctionMetaTemplate();
    Object execute(DatatypeFactory datatypeFactory, ExecutionReferencer executionReferencer, Object[] arguments, FunctionTreeInteractor functionTreeInteractor) throws Exception;
}
