// Stand-in for the work engine's result of validating a script: its parsed tree and the connection
// ids its integration calls use.
package com.zoho.workengine.parser.symbolTable;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowSymbolTable {

    private final Object parserTreeBean;
    private final List<Long> connectionIdDetails = new ArrayList<>();

    public WorkFlowSymbolTable(Object parserTreeBean) {
        this.parserTreeBean = parserTreeBean;
    }

    public Object getParserTreeBean() {
        return parserTreeBean;
    }

    public List<Long> getConnectionIdDetails() {
        return connectionIdDetails;
    }
}
