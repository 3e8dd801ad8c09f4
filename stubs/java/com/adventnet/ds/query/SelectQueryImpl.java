// Stand-in for the persistence framework: a select over one table and its joins. All columns of the matching rows are returned.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl implements SelectQuery {
    private final Table table;
    private final List<Join> joins = new ArrayList<>();
    private Criteria criteria;

    public SelectQueryImpl(Table table) {
        this.table = table;
    }

    @Override
    public void addSelectColumn(Column column) {
        // every column of a matching row is returned
    }

    @Override
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public void addJoin(Join join) {
        joins.add(join);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public Criteria getCriteria() {
        return criteria;
    }

    @Override
    public List<Join> getJoins() {
        return joins;
    }
}
