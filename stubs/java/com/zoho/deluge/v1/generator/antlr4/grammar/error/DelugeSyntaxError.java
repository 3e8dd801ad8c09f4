// Stand-in for the script engine's syntax error of its newer grammar.
package com.zoho.deluge.v1.generator.antlr4.grammar.error;

public class DelugeSyntaxError extends Exception {

    private final int line;
    private final int charPositionInLine;

    public DelugeSyntaxError(String message, int line, int charPositionInLine) {
        super(message);
        this.line = line;
        this.charPositionInLine = charPositionInLine;
    }

    public int getLine() {
        return line;
    }

    public int getCharPositionInLine() {
        return charPositionInLine;
    }
}
