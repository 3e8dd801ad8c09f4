// Stand-in for the script engine's execution settings hook.
package com.zoho.deluge.v2.core;

import org.json.JSONObject;

public interface ExecutionConfigurations {
    JSONObject getTaskLimitations();
}
