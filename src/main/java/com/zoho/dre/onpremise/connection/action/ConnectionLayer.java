/*
 * Static entry points for connection actions. Most methods fetch a DREUDSBean from OnpremiseUtil
 * on each call and hand it the request or connection ID unchanged. Two methods add their own logic
 * on top of ConnectionDBUtil. deleteConnection refuses to delete a connection that any function
 * still maps to. getConnectionLinkNamesAndId joins a function's mapped connection IDs with their
 * link names.
 */
package com.zoho.dre.onpremise.connection.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.connection.uds.DREUDSBean;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionLayer {

    /**
     * The private constructor prevents instantiation, so the class is used only through its static
     * methods.
     */
    private ConnectionLayer() {}

    public static JSONObject addConnection(HttpServletRequest request) throws Exception {
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        return dreUserBean.createUDSConnection(request);
    }

    public static JSONArray getAllConnections(HttpServletRequest request) throws Exception{
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        JSONArray connectionsArray = dreUserBean.fetchAllUDSConnections();
        // A null result from the bean becomes an empty array, so callers always get a JSONArray
        // they can iterate.
        if (connectionsArray == null) {
            connectionsArray = new JSONArray();
        }
        return connectionsArray;
    }

    public static JSONObject getConnection(HttpServletRequest request,Long connectionID)throws Exception{
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        return dreUserBean.getConnection(connectionID);
    }

    public static JSONObject updateConnection(HttpServletRequest request, Long connectionID) throws Exception{
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        return dreUserBean.updateUDSConnection(request, connectionID);
    }

    public static JSONObject revokeConnection(HttpServletRequest request, Long connectionID) throws Exception{
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        return dreUserBean.revokeConnection(connectionID);

    }

    public static void deleteConnection(HttpServletRequest request, Long connectionID) throws Exception{

        // The usage check runs before the bean is fetched. When it throws DREException, the delete
        // is never reached and nothing is removed.
        Long[] connectionUsedFunctionList = ConnectionDBUtil.getConnectionUsedFunctionsList(connectionID);
        if(connectionUsedFunctionList != null){
            throw new DREException(DREExceptionMessages.CONNECTION_USED_IN_FUNCTIONS);
        }
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        dreUserBean.deleteUDSConnection(connectionID);
    }
    public static JSONObject authenticateConnection(HttpServletRequest request, Long connectionID) throws Exception {
        DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
        return dreUserBean.authenticateUDSConnection(request, connectionID);
    }

    /**
     * Returns a map from each connection ID mapped to the function to its LINK_NAME. When the
     * function has no mappings, the map is empty.
     */
    public static HashMap<Long, String> getConnectionLinkNamesAndId (Long functionId) throws Exception {
        List<Long> connectionIDList = ConnectionDBUtil.getConnectionsInFunction(functionId);
        HashMap<Long, String>  connectionLinkNamesAndId = new HashMap<>();

        // One query fetches every listed connection, and each ID is then matched in memory. An ID
        // with no details row is left out of the map. For example, mappings to 11 and 12 with only
        // 11 present give {11=its link name}. A duplicate ID just writes the same key again.
        DataObject connectionDO = ConnectionDBUtil.getConnectionDO(connectionIDList);
        for(Long connectionID : connectionIDList) {
            Row connectionRow = connectionDO.getRow("UDM_Connection_Details", new Criteria((new Column("UDM_Connection_Details", "CONNECTION_ID")), connectionID, 0));
            if (connectionRow != null) {
                String connectionLinkName = (String) connectionRow.get("LINK_NAME");
                connectionLinkNamesAndId.put(connectionID, connectionLinkName);
            }
        }
        return connectionLinkNamesAndId;
    }

}
