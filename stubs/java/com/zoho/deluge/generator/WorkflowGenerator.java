// Stand-in for the script engine's generator: the validated script as it is stored.
package com.zoho.deluge.generator;

import com.zoho.deluge.syntax.DelugeSyntaxes;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.workengine.parser.external.ClientInterfaceImpl;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;
import com.zoho.workengine.parser.symbolTable.WorkFlowSymbolTable;

public class WorkflowGenerator {

    public WorkflowGenerator(SymbolTableImpl symbolTable, ClientInterfaceImpl clientInterface, DelugeSyntaxes syntaxes,
            FunctionEngine functionEngine, ConnectionInterface connectionInterface, NewFlowGenerator flowGenerator, Object options) {
    }

    public String generate(WorkFlowSymbolTable symbolTable, Object options, boolean isNewFlow) throws Exception {
        return null;
    }
}
