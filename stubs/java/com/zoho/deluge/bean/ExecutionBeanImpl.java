// Stand-in for the script engine's runner: parses the script and runs its statements.
package com.zoho.deluge.bean;

import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.execute.Resultant;
import java.util.List;

public class ExecutionBeanImpl {

    public Resultant executeFunction(ExecutionReferencer referencer, String script, Object executionDetails, List<Object> arguments) throws Exception {
        return referencer.getResultant();
    }
}
