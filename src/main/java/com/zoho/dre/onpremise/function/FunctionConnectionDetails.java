/*
 * Maintains the Function_Connection_Mapping rows that link a function to its connected services,
 * and reports which of those services still need authentication. Populating replaces a function's
 * mappings outright: every existing row for the function is deleted before the new rows are
 * written, and both steps use the persistence that dbName selects. validConnections reads the
 * linked IDs through ConnectionDBUtil and checks the live connection state of each one.
 */
package com.zoho.dre.onpremise.function;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DeleteQuery;
import com.adventnet.ds.query.DeleteQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.zoho.creator.ipaas.util.DREUtil;
import com.zoho.deluge.onpremise.util.PopulationUtil;
import com.zoho.dre.onpremise.connection.action.ConnectionDBUtil;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionConnectionDetails 
{
	private static final Logger LOGGER = Logger.getLogger(FunctionConnectionDetails.class.getName());

	/**
	 * Each entry in connectionIDs, repeats included, becomes its own row. An empty list leaves the
	 * function with no mappings, because the delete still runs but no update follows.
	 */
	public static void populateFunctionConnectionMappingDetails(Long functionID, String dbName, List<Long> connectionIDs) throws DataAccessException, JSONException 
	{	
		// Deleting first makes this call a replace rather than an append, so repeated calls do not
		// pile up stale mappings.
		deleteFunctionConnectionDetails(functionID, dbName);
		ArrayList<Row> funConnectionRows = new ArrayList<Row>();
		for(Long connectionID : connectionIDs) 
		{
			Row functionConnectionRow = new Row("Function_Connection_Mapping");
			functionConnectionRow.set("FUNCTION_ID", functionID);
			functionConnectionRow.set("CONNECTED_SERVICE_ID", connectionID);
			// New mappings start with USER_ACCESS and USER_DB both set to 0.
			functionConnectionRow.set("USER_ACCESS", 0);
			functionConnectionRow.set("USER_DB", 0);
			funConnectionRows.add(functionConnectionRow);
		}
		if(!funConnectionRows.isEmpty()) 
		{
			ArrayList<Long> newConnectionIds = new ArrayList<Long>();
			WritableDataObject object = new WritableDataObject();
			for(Row row: funConnectionRows) 
			{
				object.addRow(row);
				newConnectionIds.add((Long)row.get("CONNECTED_SERVICE_ID"));
			}
			PopulationUtil.getPersistence(dbName).update(object);
		}
		
	}

	public static void deleteFunctionConnectionDetails(Long functionId,String dbName) throws DataAccessException {

		DeleteQuery functionConnectionDeleteQuery = new DeleteQueryImpl(new Table("Function_Connection_Mapping"));
		// comparator 0: match rows whose FUNCTION_ID equals functionId
		Criteria functionConnectionCriteria = new Criteria(new Column("Function_Connection_Mapping", "FUNCTION_ID"), functionId, 0);
		functionConnectionDeleteQuery.setCriteria(functionConnectionCriteria);
		PopulationUtil.getPersistence(dbName).delete(functionConnectionDeleteQuery);
	}
	
	/**
	 * Returns only the connections whose response reports isConnected as false, each with an
	 * authenticateUrl added; an empty array means every linked connection is connected. For
	 * connection 42 the URL carries the on-premise space and service name and ends with &id=42. A
	 * response without an isConnected key makes getBoolean throw, which ends the call.
	 */
	public static JSONArray validConnections(Long functionID) throws Exception 
	{
		List<Long> connectionIDList = ConnectionDBUtil.getConnectionsInFunction(functionID);
		JSONArray unauthenticatedConnections = new JSONArray();
		for(Long connectionID : connectionIDList) 
		{
			JSONObject connectionJSON = DREUtil.getConnectionResponse(connectionID);
			if(!connectionJSON.getBoolean("isConnected"))
			{
				String authenticateUrl = "/ui/authenticate?scopeID=" + OnpremiseUtil.getOnpremiseSpace() + "&service=" + 
			OnpremiseUtil.getOnpremiseServiceName() + "&id=" + connectionID.toString();
				connectionJSON.put("authenticateUrl", authenticateUrl);
				unauthenticatedConnections.put(connectionJSON);
			}
		}
		return unauthenticatedConnections;
	}
}
