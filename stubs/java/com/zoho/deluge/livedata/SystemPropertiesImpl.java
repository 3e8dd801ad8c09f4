// Stand-in for the script engine's system properties base.
package com.zoho.deluge.livedata;

public abstract class SystemPropertiesImpl implements SystemProperties {
}
