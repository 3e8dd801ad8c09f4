// Stand-in for the connection manager's stored connection.
package com.zoho.creator.metaobject.ipaas.connection;

public interface UserConnectionMeta {
    Long getConnectionId();

    String getLinkName();

    String getDisplayName();

    Long getConnectorConfigId();

    Long getCreatedBy();
}
