// Stand-in for the persistence framework: the rows a query returns, or the rows to store, by table.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import java.util.Iterator;

public interface DataObject {
    void addRow(Row row);

    int size(String tableName);

    Iterator<Row> getRows(String tableName);

    Row getRow(String tableName, Criteria criteria);

    Row getFirstRow(String tableName);

    boolean containsTable(String tableName);
}
