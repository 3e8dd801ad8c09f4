// Stand-in for the connection manager's service kinds.
package com.zoho.creator.iengine.dao.service;

public class ZCIntegService {

    public enum ProvisionType {
        PRIVATE
    }
}
