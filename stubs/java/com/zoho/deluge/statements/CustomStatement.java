// Stand-in for the script engine's custom statement type.
package com.zoho.deluge.statements;

public class CustomStatement {
}
