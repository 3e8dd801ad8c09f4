// Stand-in for the script engine's query template type.
package com.zoho.deluge.query;

public class MYSQLQueryTemplate {
}
