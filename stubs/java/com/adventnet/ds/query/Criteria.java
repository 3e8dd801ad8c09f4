// Stand-in for the persistence framework: a condition on one column; comparator 0 is equal, 8 is "in" an array of values.
package com.adventnet.ds.query;

import java.util.Map;

public class Criteria {
    public static final int EQUAL = 0;
    public static final int IN = 8;

    private final Column column;
    private final Object value;
    private final int comparator;

    public Criteria(Column column, Object value, int comparator) {
        this.column = column;
        this.value = value;
        this.comparator = comparator;
    }

    public Column getColumn() {
        return column;
    }

    /**
     * Tells whether a row of the criteria's table, given as column to value, meets the condition.
     */
    public boolean matches(Map<String, Object> row) {
        Object rowValue = row.get(column.getColumnName());
        if (comparator == IN) {
            for (Object each : (Object[]) value) {
                if (same(each, rowValue)) {
                    return true;
                }
            }
            return false;
        }
        if (comparator == EQUAL) {
            return same(value, rowValue);
        }
        throw new UnsupportedOperationException("Comparator " + comparator + " is not supported");
    }

    private static boolean same(Object expected, Object actual) {
        if (expected instanceof Number && actual instanceof Number) {
            return ((Number) expected).longValue() == ((Number) actual).longValue();
        }
        return expected == null ? actual == null : expected.equals(actual);
    }
}
