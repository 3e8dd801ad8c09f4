// Stand-in for the work engine's form view type.
package com.zoho.workengine.parser.symbolTable;

public class NView {
}
