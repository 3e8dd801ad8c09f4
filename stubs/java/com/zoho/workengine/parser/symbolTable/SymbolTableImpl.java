// Stand-in for the work engine's symbol table base.
package com.zoho.workengine.parser.symbolTable;

public abstract class SymbolTableImpl implements SymbolTable {
}
