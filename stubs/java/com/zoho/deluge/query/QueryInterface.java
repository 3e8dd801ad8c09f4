// Stand-in for the script engine's record query interface: the members the project implements.
package com.zoho.deluge.query;

import com.adventnet.ds.query.QueryConstructionException;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.livedata.EntitySet;
import com.zoho.workengine.parser.symbolTable.NView;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import org.antlr.runtime.tree.CommonTree;

public interface QueryInterface {
    void deleteRecords(NView nview, CommonTree commonTree, ExecutionReferencer executionReferencer) throws Exception;
    HashMap<String, EntitySet> fetchRecords(Query query, ExecutionReferencer executionReferencer) throws SQLException, QueryConstructionException;
    Object fireAndGetColumnValues(Query query, String functionName, String orgID) throws Exception;
    Object fireQuery(Query query, ExecutionReferencer executionReferencer, boolean isFetchNeeded) throws SQLException, QueryConstructionException;
    void fireWriteQueries(List<Query> queries) throws SQLException;
    void fireWriteQueries(Query query) throws SQLException;
    String getQueryString(Query query) throws QueryConstructionException;
    HashMap<String, Long> insertRecords(NView nview, HashMap<Long, Object> fieldValMap, InsertQuery query, HashMap<Long, Long> fieldIdMap, boolean isBulkTask, int formType, ExecutionReferencer executionReferencer) throws Exception, SQLException, QueryConstructionException;
    boolean isCPA();
    void updateRecords(CommonTree commonTree, String functionName, HashMap<Long, Object> fieldValMap, Query query, boolean isBulk, ExecutionReferencer executionReferencer);
}
