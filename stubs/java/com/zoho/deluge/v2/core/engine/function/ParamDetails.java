// Stand-in for the script engine's parameter detail interface.
package com.zoho.deluge.v2.core.engine.function;

import java.util.List;

public interface ParamDetails {
    List<String> getType();
    String getName();
    boolean isMandatory();
    List<String> getAllowedParamValues();
    boolean IsConnectionParam();
    String getParamType();
}
