// Stand-in for the persistence framework: a delete of the rows of one table that meet a criteria.
package com.adventnet.ds.query;

public interface DeleteQuery {
    void setCriteria(Criteria criteria);

    Table getTable();

    Criteria getCriteria();
}
