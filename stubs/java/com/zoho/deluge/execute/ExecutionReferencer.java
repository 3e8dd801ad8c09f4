// Stand-in for the script engine's run context: the hooks a run uses and its result.
package com.zoho.deluge.execute;

import com.zoho.deluge.livedata.ExternalInterfaceImpl;
import com.zoho.deluge.livedata.RunTimeApp;
import com.zoho.deluge.query.QueryInterface;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.webhook.WebHookConfigManager;
import com.zoho.deluge.v2.core.engine.webhook.WebhookEngine;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;

public class ExecutionReferencer {

    private final Resultant resultant = new Resultant();
    private final com.adventnet.workengine.message.ClientInterfaceImpl clientInterface;
    private final FunctionEngine functionEngine;
    private final DatatypeFactory datatypeFactory;
    private final WebHookConfigManager webHookConfigManager;

    private ExecutionReferencer(com.adventnet.workengine.message.ClientInterfaceImpl clientInterface, FunctionEngine functionEngine,
            DatatypeFactory datatypeFactory, WebHookConfigManager webHookConfigManager) {
        this.clientInterface = clientInterface;
        this.functionEngine = functionEngine;
        this.datatypeFactory = datatypeFactory;
        this.webHookConfigManager = webHookConfigManager;
    }

    public static ExecutionReferencer getInstance(SymbolTableImpl symbolTable, RunTimeApp runTimeApp,
            ExternalInterfaceImpl externalInterface, com.adventnet.workengine.message.ClientInterfaceImpl clientInterface,
            QueryInterface queryInterface, FunctionEngine functionEngine, ConnectionInterface connectionInterface,
            WebhookEngine webhookEngine, DatatypeFactory datatypeFactory, Object executionConfigurations,
            WebHookConfigManager webHookConfigManager) {
        return new ExecutionReferencer(clientInterface, functionEngine, datatypeFactory, webHookConfigManager);
    }

    public com.adventnet.workengine.message.ClientInterfaceImpl getClientInterface() {
        return clientInterface;
    }

    public FunctionEngine getFunctionEngine() {
        return functionEngine;
    }

    public DatatypeFactory getDatatypeFactory() {
        return datatypeFactory;
    }

    /**
     * The settings of outgoing requests, such as the download limit.
     */
    public WebHookConfigManager getWebHookConfigManager() {
        return webHookConfigManager;
    }

    public Resultant getResultant() {
        return resultant;
    }
}
