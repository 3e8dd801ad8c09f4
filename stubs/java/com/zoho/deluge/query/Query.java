// Stand-in for the script engine's record query type.
package com.zoho.deluge.query;

public class Query {
}
