// Stand-in for the script engine's validation context, handed to function engines while validating.
package com.zoho.deluge.validate.statements;

public class DelugeReferencer {
}
