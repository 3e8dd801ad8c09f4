// Stand-in for the script engine's connection object type.
package com.zoho.deluge.connections;

public interface IConnections {
}
