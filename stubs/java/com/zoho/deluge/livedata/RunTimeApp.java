// Stand-in for the script engine's application context type.
package com.zoho.deluge.livedata;

public class RunTimeApp {
}
