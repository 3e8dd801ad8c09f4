// Stand-in for the script engine's record set type.
package com.zoho.deluge.livedata;

public class EntitySet {
}
