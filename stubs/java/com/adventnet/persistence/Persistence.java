// Stand-in for the persistence framework: read, delete and store rows.
package com.adventnet.persistence;

import com.adventnet.ds.query.DeleteQuery;
import com.adventnet.ds.query.SelectQuery;

public interface Persistence {
    DataObject get(SelectQuery query) throws DataAccessException;

    int delete(DeleteQuery query) throws DataAccessException;

    DataObject update(DataObject dataObject) throws DataAccessException;
}
