// Stand-in for the persistence framework: builds a criteria.
package com.zoho.commons.db.rdbms.criteria;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;

public class ZCCriteria {

    private ZCCriteria() {
    }

    public static Criteria get(Column column, Object value, int comparator) {
        return new Criteria(column, value, comparator);
    }
}
