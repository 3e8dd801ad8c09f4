// Stand-in for the persistence framework: a delete of the rows of one table that meet a criteria.
package com.adventnet.ds.query;

public class DeleteQueryImpl implements DeleteQuery {
    private final Table table;
    private Criteria criteria;

    public DeleteQueryImpl(Table table) {
        this.table = table;
    }

    @Override
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public Criteria getCriteria() {
        return criteria;
    }
}
