// Stand-in for the script engine's webhook engine; this subset has no webhook statements.
package com.zoho.deluge.v2.core.engine.webhook;

import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;

public class WebhookEngine {

    /**
     * The subset has no webhook statements, so the connection interface is not kept.
     */
    public WebhookEngine(ConnectionInterface connectionInterface) {
    }
}
