// Stand-in for the persistence framework: one row of a table, column to value.
package com.adventnet.persistence;

import java.util.HashMap;
import java.util.Map;

public class Row {
    private final String tableName;
    private final Map<String, Object> values;

    public Row(String tableName) {
        this(tableName, new HashMap<>());
    }

    Row(String tableName, Map<String, Object> values) {
        this.tableName = tableName;
        this.values = values;
    }

    public String getTableName() {
        return tableName;
    }

    public void set(String columnName, Object value) {
        values.put(columnName, value);
    }

    public Object get(String columnName) {
        return values.get(columnName);
    }

    Map<String, Object> getValues() {
        return values;
    }
}
