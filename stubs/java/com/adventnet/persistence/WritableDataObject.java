// Stand-in for the persistence framework: the rows a query returns, or the rows to store, by table.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WritableDataObject implements DataObject {
    private final Map<String, List<Row>> rows = new LinkedHashMap<>();

    @Override
    public void addRow(Row row) {
        rows.computeIfAbsent(row.getTableName(), key -> new ArrayList<>()).add(row);
    }

    @Override
    public int size(String tableName) {
        return rowsOf(tableName).size();
    }

    @Override
    public Iterator<Row> getRows(String tableName) {
        return rowsOf(tableName).iterator();
    }

    @Override
    public Row getRow(String tableName, Criteria criteria) {
        for (Row row : rowsOf(tableName)) {
            if (criteria.matches(row.getValues())) {
                return row;
            }
        }
        return null;
    }

    @Override
    public Row getFirstRow(String tableName) {
        List<Row> tableRows = rowsOf(tableName);
        return tableRows.isEmpty() ? null : tableRows.get(0);
    }

    @Override
    public boolean containsTable(String tableName) {
        return !rowsOf(tableName).isEmpty();
    }

    Map<String, List<Row>> getAllRows() {
        return rows;
    }

    private List<Row> rowsOf(String tableName) {
        return rows.getOrDefault(tableName, Collections.emptyList());
    }
}
