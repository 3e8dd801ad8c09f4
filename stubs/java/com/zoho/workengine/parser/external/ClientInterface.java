// Stand-in for the work engine's validation client hooks.
package com.zoho.workengine.parser.external;

import com.zoho.deluge.livedata.SystemProperties;

public interface ClientInterface {
    SystemProperties getSystemProperties();

    String getIDStringInDBFormat(Long columnValue, String operator);
}
