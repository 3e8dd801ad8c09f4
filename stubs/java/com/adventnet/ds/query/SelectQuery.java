// Stand-in for the persistence framework: a select over one table and its joins.
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery {
    void addSelectColumn(Column column);

    void setCriteria(Criteria criteria);

    void addJoin(Join join);

    Table getTable();

    Criteria getCriteria();

    List<Join> getJoins();
}
