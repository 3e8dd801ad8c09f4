// Stand-in for the connection manager's authorization store.
package com.zoho.creator.iengine.facade;

public class ConnectionProvider {

    public void deleteAllAuthorization(Long zuid) throws Exception {
    }
}
