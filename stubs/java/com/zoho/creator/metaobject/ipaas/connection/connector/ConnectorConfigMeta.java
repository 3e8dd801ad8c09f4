// Stand-in for the connection manager's stored connector configuration.
package com.zoho.creator.metaobject.ipaas.connection.connector;

public interface ConnectorConfigMeta {
}
