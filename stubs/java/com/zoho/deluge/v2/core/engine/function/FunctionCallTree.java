// Stand-in for the script engine's call node: one call of the parsed script as engines see it.
package com.zoho.deluge.v2.core.engine.function;

import java.util.List;
import org.antlr.runtime.tree.CommonTree;

public class FunctionCallTree<T> implements FunctionTreeInteractor<T> {

    private final CommonTree call;
    private final T referencer;
    private final List<List<String>> argumentDatatypes;
    private final List<Object> argumentValues;
    private FunctionIdentifier functionIdentifier;

    /**
     * The call node's text is the dotted name: all before the last dot is the package.
     */
    public FunctionCallTree(CommonTree call, T referencer, List<List<String>> argumentDatatypes, List<Object> argumentValues) {
        this.call = call;
        this.referencer = referencer;
        this.argumentDatatypes = argumentDatatypes;
        this.argumentValues = argumentValues;
        String name = call.getText();
        int dot = name.lastIndexOf('.');
        functionIdentifier = new FunctionIdentifier(dot < 0 ? null : name.substring(0, dot), name.substring(dot + 1), call.getChildCount());
    }

    @Override
    public FunctionIdentifier getFunctionIdentifier() {
        return functionIdentifier;
    }

    @Override
    public void setFunctionIdentifier(FunctionIdentifier functionIdentifier) {
        this.functionIdentifier = functionIdentifier;
    }

    @Override
    public List<List<String>> getArgumentDatatypes() {
        return argumentDatatypes;
    }

    @Override
    public CommonTree getArgument(int index) {
        return (CommonTree) call.getChild(index);
    }

    @Override
    public List<Object> getArgumentValues() {
        return argumentValues;
    }

    @Override
    public T getReferencer() {
        return referencer;
    }

    @Override
    public int getLine() {
        return call.getLine();
    }
}
