// Stand-in for the script engine's insert query type.
package com.zoho.deluge.query;

public class InsertQuery {
}
