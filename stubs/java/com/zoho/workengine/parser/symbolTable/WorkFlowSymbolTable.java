// Stand-in for the work engine's result of validating a script: its parsed tree and the connection
// ids its integration calls use.
package com.zoho.workengine.parser.symbolTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.antlr.runtime.CommonToken;

public class WorkFlowSymbolTable {

    private final Object parserTreeBean;
    private final Map<CommonToken, Long> connectionLiterals = new LinkedHashMap<>();

    public WorkFlowSymbolTable(Object parserTreeBean) {
        this.parserTreeBean = parserTreeBean;
    }

    public Object getParserTreeBean() {
        return parserTreeBean;
    }

    /**
     * The ids in the order first used, each once.
     */
    public List<Long> getConnectionIdDetails() {
        return new ArrayList<>(new LinkedHashSet<>(connectionLiterals.values()));
    }

    /**
     * Records a connection name literal of the script and the id it names.
     */
    public void addConnectionLiteral(CommonToken literal, Long connectionId) {
        connectionLiterals.put(literal, connectionId);
    }

    public Map<CommonToken, Long> getConnectionLiterals() {
        return connectionLiterals;
    }
}
