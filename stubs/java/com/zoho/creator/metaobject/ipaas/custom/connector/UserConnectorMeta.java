// Stand-in for the connection manager's stored connector.
package com.zoho.creator.metaobject.ipaas.custom.connector;

public interface UserConnectorMeta {
    Long getUserConnectorId();

    String getLinkName();

    String getDisplayName();

    Long getCreatedBy();

    /** The authentication data as stored: JSON text whose consumer_secret is sealed. */
    String getAuthData();
}
