// Stand-in for the script engine's view of one function call in the parsed script.
package com.zoho.deluge.v2.core.engine.function;

import com.zoho.deluge.execute.ExecutionReferencer;
import java.util.List;
import org.antlr.runtime.tree.CommonTree;

public interface FunctionTreeInteractor<T> {
    FunctionIdentifier getFunctionIdentifier();

    /**
     * Set by the engine chain to the identifier in the form of the engine that has the function.
     */
    void setFunctionIdentifier(FunctionIdentifier functionIdentifier);

    List<List<String>> getArgumentDatatypes() throws Exception;

    CommonTree getArgument(int index);

    List<Object> getArgumentValues() throws Exception;

    T getReferencer();

    int getLine();
}
