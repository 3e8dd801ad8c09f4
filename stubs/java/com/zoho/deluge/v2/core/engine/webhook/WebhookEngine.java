// Stand-in for the script engine's webhook engine; this subset has no webhook statements.
package com.zoho.deluge.v2.core.engine.webhook;

import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;

public class WebhookEngine {

    private final ConnectionInterface connectionInterface;

    public WebhookEngine(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }
}
