// Stand-in for the script engine's per-run limits base: the limitation of each task id.
package com.zoho.deluge.limitation;

import com.zoho.deluge.execute.ExecutionReferencer;
import java.util.HashMap;
import java.util.Map;

public abstract class UserExecutionDetails {

    protected Map<Integer, Limitation> limitation = new HashMap<>();

    public abstract void throwLimitError(ExecutionReferencer referencer, Integer baseitemID, Integer tasklabel, String msg,
            int lineno, boolean isIncrement, Long orgId);
}
