// Stand-in for the script engine's kinds of statement that use a connection.
package com.zoho.deluge.connections;

public enum ConnectorStatementType {
    INTEGRATION_TASK, INVOKE_API_TASK, CONNECTION_API
}
