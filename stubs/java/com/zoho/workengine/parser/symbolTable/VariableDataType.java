// Stand-in for the work engine's variable type.
package com.zoho.workengine.parser.symbolTable;

public class VariableDataType {
}
