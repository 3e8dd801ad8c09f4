// Stand-in for the script engine's validator: parses the script and checks its calls.
package com.zoho.deluge.validate;

import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.webhook.WebhookEngine;
import com.zoho.workengine.parser.external.ClientInterfaceImpl;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;
import com.zoho.workengine.parser.symbolTable.WorkFlowSymbolTable;

public class WorkflowValidator {

    public WorkflowValidator(SymbolTableImpl symbolTable, ClientInterfaceImpl clientInterface, ConnectionInterface connectionInterface,
            FunctionEngine functionEngine, WebhookEngine webhookEngine, DatatypeFactory datatypeFactory, Object blackListedFunctions,
            Object executionConfigurations) {
    }

    public WorkFlowSymbolTable validate(String script, boolean isCustomFunction, boolean isSkipConnection, boolean isInternal) throws Exception {
        return new WorkFlowSymbolTable(null);
    }
}
