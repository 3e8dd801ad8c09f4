// Stand-in for the connection manager's stored connector.
package com.zoho.creator.metaobject.ipaas.custom.connector;

public interface UserConnectorMeta {
}
