// Stand-in for the connection manager's connector.
package com.zoho.creator.iengine.dao.connector;

import com.zoho.creator.iengine.constants.AuthType;
import com.zoho.creator.iengine.dao.service.ZCIntegService;

public class ZCConnector {

    public static ZCConnector getInstance(ZCIntegService.ProvisionType provisionType, Long connectorId) throws Exception {
        return null;
    }

    public Long getCreatedUser() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getLinkName() {
        return null;
    }

    public AuthType.External getAuthentication() {
        return null;
    }
}
