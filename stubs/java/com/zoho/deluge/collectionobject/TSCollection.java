// Stand-in for the script engine's collection type, named by integration meta.
package com.zoho.deluge.collectionobject;

public class TSCollection {
}
