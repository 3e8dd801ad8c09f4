// Stand-in for the connection manager's stored connector configuration: the connector a connection uses, and its scopes.
package com.zoho.creator.metaobject.ipaas.connection.connector;

public interface ConnectorConfigMeta {
    Long getConnectedServiceId();

    /** The chosen scope names, as JSON array text. */
    String getScopes();
}
