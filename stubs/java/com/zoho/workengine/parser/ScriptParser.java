// Stand-in for the work engine's script parser: reads the script subset into antlr CommonTree nodes.
package com.zoho.workengine.parser;

import java.util.ArrayList;
import java.util.List;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

/**
 * The tree: a FUNCTION node whose children are its PARAM nodes (text the name, one child whose
 * text is the type name), then its statements: ASSIGN (text the variable), INFO and RETURN, each
 * over one expression, and CALL. Expressions: STRING (text with its quotes), NUMBER, LITERAL (true,
 * false, null), ID (a variable), PLUS over two expressions, CALL (text the dotted name, children
 * the arguments). Lines are 1-based lines of the whole script.
 */
public class ScriptParser {

    public static final int ID = 4;
    public static final int NUMBER = 5;
    public static final int SYMBOL = 6;
    public static final int LITERAL = 7;
    public static final int FUNCTION = 8;
    public static final int PARAM = 9;
    public static final int ASSIGN = 10;
    public static final int INFO = 11;
    public static final int RETURN = 12;
    public static final int CALL = 13;
    public static final int PLUS = 14;
    public static final int STRING = 800;

    private final List<CommonToken> tokens = new ArrayList<>();
    private int position;

    private ScriptParser(String script) throws RecognitionException {
        ANTLRStringStream in = new ANTLRStringStream(script);
        for (int c = in.LA(1); c != CharStream.EOF; c = in.LA(1)) {
            if (Character.isWhitespace(c)) {
                in.consume();
                continue;
            }
            int start = in.index();
            int line = in.getLine();
            int type = SYMBOL;
            if (c == '"') {
                for (in.consume(); in.LA(1) != '"'; in.consume()) {
                    if (in.LA(1) == '\\') {
                        in.consume();
                    }
                    if (in.LA(1) == CharStream.EOF) {
                        throw error(line);
                    }
                }
                type = STRING;
            } else if (Character.isDigit(c)) {
                while (Character.isDigit(in.LA(2))) {
                    in.consume();
                }
                type = NUMBER;
            } else if (Character.isJavaIdentifierStart(c)) {
                while (Character.isJavaIdentifierPart(in.LA(2))) {
                    in.consume();
                }
                type = ID;
            } else if ("(){},;=+.".indexOf(c) < 0) {
                throw error(line);
            }
            CommonToken token = new CommonToken(in, type, Token.DEFAULT_CHANNEL, start, in.index());
            token.setLine(line);
            tokens.add(token);
            in.consume();
        }
        CommonToken end = new CommonToken(Token.EOF, "<EOF>");
        end.setLine(in.getLine());
        tokens.add(end);
    }

    /**
     * A syntax error throws RecognitionException; text after the closing brace throws
     * MismatchedTokenException expecting EOF (-1).
     */
    public static CommonTree parse(String script) throws RecognitionException {
        return new ScriptParser(script).function();
    }

    private CommonTree function() throws RecognitionException {
        typeName();
        CommonToken first = peek();
        CommonTree function = node(FUNCTION, dottedName(), first.getLine());
        expect("(");
        if (!at(0, ")")) {
            do {
                String type = typeName();
                CommonToken name = word();
                CommonTree param = node(PARAM, name.getText(), name.getLine());
                param.addChild(node(ID, type, name.getLine()));
                function.addChild(param);
            } while (accept(","));
        }
        expect(")");
        expect("{");
        while (!accept("}")) {
            function.addChild(statement());
        }
        if (peek().getType() != Token.EOF) {
            MismatchedTokenException e = new MismatchedTokenException();
            e.expecting = Token.EOF;
            e.token = peek();
            e.line = peek().getLine();
            throw e;
        }
        return function;
    }

    /**
     * A missing ';' is reported at the line where the statement starts.
     */
    private CommonTree statement() throws RecognitionException {
        CommonToken start = peek();
        String text = start.getType() == ID ? start.getText() : "";
        CommonTree statement;
        if (text.equals("info") || text.equals("return")) {
            position++;
            statement = node(text.equals("info") ? INFO : RETURN, text, start.getLine());
            statement.addChild(expression());
        } else if (start.getType() == ID && at(1, "=")) {
            position += 2;
            statement = node(ASSIGN, text, start.getLine());
            statement.addChild(expression());
        } else {
            statement = expression();
            if (statement.getType() != CALL) {
                throw error(start.getLine());
            }
        }
        if (!accept(";")) {
            throw error(start.getLine());
        }
        return statement;
    }

    private CommonTree expression() throws RecognitionException {
        CommonTree left = primary();
        while (at(0, "+")) {
            CommonTree sum = node(PLUS, "+", next().getLine());
            sum.addChild(left);
            sum.addChild(primary());
            left = sum;
        }
        return left;
    }

    private CommonTree primary() throws RecognitionException {
        CommonToken token = peek();
        if (token.getType() == STRING || token.getType() == NUMBER) {
            return new CommonTree(next());
        }
        if (accept("(")) {
            CommonTree inner = expression();
            expect(")");
            return inner;
        }
        if (List.of("true", "false", "null").contains(word().getText())) {
            token.setType(LITERAL);
            return new CommonTree(token);
        }
        position--;
        String name = dottedName();
        if (!accept("(")) {
            if (name.contains(".")) {
                throw error(token.getLine());
            }
            return new CommonTree(token);
        }
        CommonTree call = node(CALL, name, token.getLine());
        if (!at(0, ")")) {
            do {
                call.addChild(expression());
            } while (accept(","));
        }
        expect(")");
        return call;
    }

    private String typeName() throws RecognitionException {
        CommonToken token = word();
        switch (token.getText().toLowerCase()) {
            case "string", "text": return "STRING";
            case "int", "long", "bigint", "number": return "BIGINT";
            case "bool", "boolean": return "BOOLEAN";
            case "decimal": return "DECIMAL";
            case "map": return "MAP";
            case "list": return "LIST";
            case "void": return "VOID";
            default: throw error(token.getLine());
        }
    }

    private String dottedName() throws RecognitionException {
        StringBuilder name = new StringBuilder(word().getText());
        while (accept(".")) {
            name.append('.').append(word().getText());
        }
        return name.toString();
    }

    private CommonToken peek() {
        return tokens.get(position);
    }

    private CommonToken next() {
        return tokens.get(position++);
    }

    private CommonToken word() throws RecognitionException {
        if (peek().getType() != ID) {
            throw error(peek().getLine());
        }
        return next();
    }

    private boolean at(int ahead, String symbol) {
        CommonToken token = tokens.get(Math.min(position + ahead, tokens.size() - 1));
        return token.getType() == SYMBOL && token.getText().equals(symbol);
    }

    private boolean accept(String symbol) {
        if (at(0, symbol)) {
            position++;
            return true;
        }
        return false;
    }

    private void expect(String symbol) throws RecognitionException {
        if (!accept(symbol)) {
            throw error(peek().getLine());
        }
    }

    private static RecognitionException error(int line) {
        RecognitionException e = new RecognitionException();
        e.line = line;
        return e;
    }

    private static CommonTree node(int type, String text, int line) {
        CommonToken token = new CommonToken(type, text);
        token.setLine(line);
        return new CommonTree(token);
    }

    /**
     * The value of a string literal: the quotes dropped, \n and \t read as newline and tab, and a
     * backslash before any other character kept as that character.
     */
    public static String unquote(String literal) {
        StringBuilder value = new StringBuilder();
        for (int i = 1; i < literal.length() - 1; i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                c = literal.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
            }
            value.append(c);
        }
        return value.toString();
    }
}
