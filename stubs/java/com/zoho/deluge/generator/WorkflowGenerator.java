// Stand-in for the script engine's generator: the validated script as it is stored.
package com.zoho.deluge.generator;

import com.zoho.deluge.syntax.DelugeSyntaxes;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.workengine.parser.external.ClientInterfaceImpl;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;
import com.zoho.workengine.parser.symbolTable.WorkFlowSymbolTable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.antlr.runtime.CommonToken;

public class WorkflowGenerator {

    private final ClientInterfaceImpl clientInterface;
    private final NewFlowGenerator flowGenerator;

    public WorkflowGenerator(SymbolTableImpl symbolTable, ClientInterfaceImpl clientInterface, DelugeSyntaxes syntaxes,
            FunctionEngine functionEngine, ConnectionInterface connectionInterface, NewFlowGenerator flowGenerator, Object options) {
        this.clientInterface = clientInterface;
        this.flowGenerator = flowGenerator;
    }

    /**
     * The script with each recorded connection literal, quotes included, replaced by the client's
     * stored form of its id.
     */
    public String generate(WorkFlowSymbolTable symbolTable, Object options, boolean isNewFlow) throws Exception {
        StringBuilder script = new StringBuilder(flowGenerator.getScript());
        List<Map.Entry<CommonToken, Long>> literals = new ArrayList<>(symbolTable.getConnectionLiterals().entrySet());
        // From the end, so the earlier offsets stay valid.
        literals.sort((a, b) -> b.getKey().getStartIndex() - a.getKey().getStartIndex());
        for (Map.Entry<CommonToken, Long> literal : literals) {
            script.replace(literal.getKey().getStartIndex(), literal.getKey().getStopIndex() + 1,
                    clientInterface.getIDStringInDBFormat(literal.getValue(), null));
        }
        return script.toString();
    }
}
