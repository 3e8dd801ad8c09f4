// Stand-in for the work engine's symbol table.
package com.zoho.workengine.parser.symbolTable;

public interface SymbolTable {
    String getDateFormat();

    String getTimeZone();
}
