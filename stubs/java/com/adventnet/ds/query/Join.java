// Stand-in for the persistence framework: a join of two tables on column pairs; type 2 is an inner join.
package com.adventnet.ds.query;

public class Join {
    public static final int INNER_JOIN = 2;

    private final String baseTable;
    private final String referencedTable;
    private final String[] baseColumns;
    private final String[] referencedColumns;
    private final int joinType;

    public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, int joinType) {
        // Any join type but inner throws in this stub, unlike the persistence framework, which
        // also builds outer joins.
        if (joinType != INNER_JOIN) {
            throw new UnsupportedOperationException("Join type " + joinType + " is not supported");
        }
        this.baseTable = baseTable;
        this.referencedTable = referencedTable;
        this.baseColumns = baseColumns;
        this.referencedColumns = referencedColumns;
        this.joinType = joinType;
    }

    public String getBaseTable() {
        return baseTable;
    }

    public String getReferencedTable() {
        return referencedTable;
    }

    public String[] getBaseColumns() {
        return baseColumns;
    }

    public String[] getReferencedColumns() {
        return referencedColumns;
    }
}
