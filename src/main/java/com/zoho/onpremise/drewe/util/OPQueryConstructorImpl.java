/*
 * Implements the Deluge QueryInterface without any database access. Every read, insert, update,
 * delete and query-string method either returns null or ignores its arguments, and isCPA reports
 * false. Deluge record tasks run through this class therefore change no data and return nothing to
 * iterate.
 */
package com.zoho.onpremise.drewe.util;

import com.adventnet.ds.query.QueryConstructionException;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.livedata.EntitySet;
import com.zoho.deluge.query.InsertQuery;
import com.zoho.deluge.query.Query;
import com.zoho.deluge.query.QueryInterface;
import com.zoho.workengine.parser.symbolTable.NView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.antlr.runtime.tree.CommonTree;

public class OPQueryConstructorImpl implements QueryInterface {

	@Override
	public void deleteRecords(NView nview, CommonTree commonTree, ExecutionReferencer executionReferencer) throws Exception {
	}

	/**
	 * Null, not an empty map, so callers must check before reading entity sets.
	 */
	@Override
	public HashMap<String, EntitySet> fetchRecords(Query query, ExecutionReferencer executionReferencer)
			throws SQLException, QueryConstructionException {
		return null;
	}

	@Override
	public Object fireAndGetColumnValues(Query query, String functionName, String orgID) throws Exception {
		return null;
	}

	/**
	 * Null whatever isFetchNeeded asks for.
	 */
	@Override
	public Object fireQuery(Query query, ExecutionReferencer executionReferencer, boolean isFetchNeeded)
			throws SQLException, QueryConstructionException {
		return null;
	}

	/**
	 * Both fireWriteQueries overloads discard their queries without raising an error.
	 */
	@Override
	public void fireWriteQueries(List<Query> queries) throws SQLException {
	}

	@Override
	public void fireWriteQueries(Query query) throws SQLException {
		
	}

	@Override
	public String getQueryString(Query query) throws QueryConstructionException {
		return null;
	}

	/**
	 * No record is written, so no id map comes back; the result is null.
	 */
	@Override
	public HashMap<String, Long> insertRecords(NView nview, HashMap<Long, Object> fieldValMap, InsertQuery query,
			HashMap<Long, Long> fieldIdMap, boolean isBulkTask, int formType, ExecutionReferencer executionReferencer)
			throws Exception, SQLException, QueryConstructionException {
		return null;
	}

	@Override
	public boolean isCPA() {
		return false;
	}
	
	/**
	 * The update is discarded, and unlike the other methods this one declares no checked
	 * exceptions.
	 */
	@Override
	public void updateRecords(CommonTree commonTree, String functionName, HashMap<Long, Object> fieldValMap,
			Query query, boolean isBulk, ExecutionReferencer executionReferencer) {
		
	}
}
