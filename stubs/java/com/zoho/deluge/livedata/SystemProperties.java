// Stand-in for the script engine's system properties: execution details and limits of a run.
package com.zoho.deluge.livedata;

import com.zoho.deluge.limitation.UserExecutionDetails;
import java.util.HashMap;

public interface SystemProperties {
    UserExecutionDetails getUserExecutionDetails();

    HashMap<String, Object> getDelugeExecutionDetails();
}
