// Stand-in for the script engine's syntax table.
package com.zoho.deluge.syntax;

public class DelugeSyntaxes {
}
