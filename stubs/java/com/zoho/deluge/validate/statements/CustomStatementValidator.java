// Stand-in for the script engine's custom statement validator type.
package com.zoho.deluge.validate.statements;

public class CustomStatementValidator {
}
