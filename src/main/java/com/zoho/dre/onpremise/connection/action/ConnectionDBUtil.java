/*
 * Static lookups through the Persistence bean, which is fetched from BeanUtil on each call. Each
 * method builds a SelectQuery, runs it, and reads rows from the returned DataObject.
 * Function_Connection_Mapping is queried from either side: by connection to find functions, or by
 * function to find connections. UDM_Connection_Details supplies link names. The two mapping
 * lookups signal "no rows" differently, one with null and one with an empty list, so callers check
 * for these differently.
 */
package com.zoho.dre.onpremise.connection.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectionDBUtil {
	
	/**
	 * Returns the FUNCTION_ID of every mapping row for the connection, or null when there are
	 * none. deleteConnection treats any non-null result as "in use", so returning an empty array
	 * here would wrongly block deletion.
	 */
	public static Long[] getConnectionUsedFunctionsList(Long connectionID) throws Exception{
		SelectQuery selectQuery = new SelectQueryImpl(new Table("Function_Connection_Mapping"));
		selectQuery.addSelectColumn(new Column("Function_Connection_Mapping", "CONNECTED_SERVICE_ID"));
		selectQuery.addSelectColumn(new Column("Function_Connection_Mapping", "FUNCTION_ID"));
		selectQuery.setCriteria(new Criteria(new Column("Function_Connection_Mapping", "CONNECTED_SERVICE_ID"), connectionID, 0));
		DataObject usedConnectionsInFunctionDO = ((Persistence) BeanUtil.lookup("Persistence")).get(selectQuery);
		if(usedConnectionsInFunctionDO.size("Function_Connection_Mapping") > 0){
			Iterator<Row> connectionUsedFunctionItr = usedConnectionsInFunctionDO.getRows("Function_Connection_Mapping");
			// The array is sized from the same row count that the iterator walks, so index fills
			// it exactly: three rows give slots 0, 1 and 2.
			Long[] functionIDList = new Long[usedConnectionsInFunctionDO.size("Function_Connection_Mapping")];
			int index = 0;
			while(connectionUsedFunctionItr.hasNext()){
				Row eachRow = connectionUsedFunctionItr.next();
				functionIDList[index++] = (Long) eachRow.get("FUNCTION_ID");	
			}
			return functionIDList;
		}
		return null;
	}
	
	/**
	 * Returns the connection IDs mapped to the function in row order, keeping any duplicates. With
	 * no rows it returns an empty list, not null, so getConnectionLinkNamesAndId can pass the
	 * result straight on and loop over it.
	 */
	public static List<Long> getConnectionsInFunction( Long functionID) throws Exception {
		SelectQuery selectQuery = new SelectQueryImpl(new Table("Function_Connection_Mapping"));
		selectQuery.addSelectColumn(new Column("Function_Connection_Mapping", "CONNECTED_SERVICE_ID"));
		selectQuery.addSelectColumn(new Column("Function_Connection_Mapping", "FUNCTION_ID"));
		selectQuery.setCriteria(new Criteria(new Column("Function_Connection_Mapping", "FUNCTION_ID"), functionID, 0));
		DataObject usedConnectionsInFunctionDO = ((Persistence) BeanUtil.lookup("Persistence")).get(selectQuery);
		if(usedConnectionsInFunctionDO.size("Function_Connection_Mapping") > 0){
			Iterator<Row> connectionUsedFunctionItr = usedConnectionsInFunctionDO.getRows("Function_Connection_Mapping");
			List<Long>  connectionIDList = new ArrayList<>();
			while(connectionUsedFunctionItr.hasNext()){
				Row eachRow = connectionUsedFunctionItr.next();
				connectionIDList.add((Long) eachRow.get("CONNECTED_SERVICE_ID"));
			}
			return connectionIDList;
		}
		return new ArrayList<>();

	}

	

	/**
	 * Selects only CONNECTION_ID and LINK_NAME, so rows in the returned DataObject carry just
	 * those two columns. The list is converted to an array for the multi-value criteria.
	 */
	public static DataObject getConnectionDO(List<Long> connectionIDs) throws Exception {
		SelectQuery connectionQry = new SelectQueryImpl(new Table("UDM_Connection_Details"));
		connectionQry.addSelectColumn(new Column("UDM_Connection_Details", "CONNECTION_ID"));
		connectionQry.addSelectColumn(new Column("UDM_Connection_Details", "LINK_NAME"));
		Criteria connectionCriteria = new Criteria(new Column("UDM_Connection_Details", "CONNECTION_ID"),connectionIDs.toArray(), 8);
		connectionQry.setCriteria(connectionCriteria);

		return ((Persistence)BeanUtil.lookup("Persistence")).get(connectionQry);
	}



}
