// Stand-in for the script engine's runner: parses the script and runs its statements.
package com.zoho.deluge.bean;

import com.zoho.deluge.error.ErrorConstants;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.execute.Resultant;
import com.zoho.deluge.limitation.UserExecutionDetails;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.function.FunctionCallTree;
import com.zoho.deluge.v2.exceptions.messages.DataTypeException;
import com.zoho.workengine.parser.ScriptParser;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;

public class ExecutionBeanImpl {

    /**
     * Binds the arguments to the parameters by position, cast to their declared types, and runs the
     * statements, each after the statement limit check. An ExecutionException ends the run and is
     * kept in the resultant; other exceptions are thrown.
     */
    public Resultant executeFunction(ExecutionReferencer referencer, String script, Object executionDetails, List<Object> arguments) throws Exception {
        CommonTree function = ScriptParser.parse(script);
        Resultant resultant = referencer.getResultant();
        DatatypeFactory datatypeFactory = referencer.getDatatypeFactory();
        UserExecutionDetails limits = referencer.getClientInterface().getSystemProperties().getUserExecutionDetails();
        Map<String, Object> variables = new HashMap<>();
        for (int i = 0; i < function.getChildCount(); i++) {
            Tree node = function.getChild(i);
            if (node.getType() == ScriptParser.PARAM) {
                Object argument = arguments != null && i < arguments.size() ? arguments.get(i) : null;
                try {
                    variables.put(node.getText(), datatypeFactory.typeCaste(argument, datatypeFactory.getClassfromName(node.getChild(0).getText())));
                } catch (DataTypeException e) {
                    throw new DataTypeException(e.getMessage(), node.getLine());
                }
                continue;
            }
            try {
                limits.throwLimitError(referencer, 0, null, "statement", node.getLine(), true, null);
                Object value = evaluate(node.getType() == ScriptParser.CALL ? node : node.getChild(0), variables, referencer);
                if (node.getType() == ScriptParser.ASSIGN) {
                    variables.put(node.getText(), value);
                } else if (node.getType() == ScriptParser.INFO) {
                    resultant.addInfoMessage(String.valueOf(value));
                } else if (node.getType() == ScriptParser.RETURN) {
                    resultant.setReturnValue(value);
                    break;
                }
            } catch (ExecutionException e) {
                if (e.getLine() < 1) {
                    e.setLine(node.getLine());
                }
                resultant.setExecException(e);
                break;
            }
        }
        return resultant;
    }

    private Object evaluate(Tree expression, Map<String, Object> variables, ExecutionReferencer referencer) throws Exception {
        String text = expression.getText();
        switch (expression.getType()) {
            case ScriptParser.STRING:
                return ScriptParser.unquote(text);
            case ScriptParser.NUMBER:
                return Long.valueOf(text);
            case ScriptParser.LITERAL:
                return text.equals("null") ? null : Boolean.valueOf(text);
            case ScriptParser.PLUS:
                return add(evaluate(expression.getChild(0), variables, referencer), evaluate(expression.getChild(1), variables, referencer));
            case ScriptParser.CALL:
                List<Object> values = new ArrayList<>();
                for (int i = 0; i < expression.getChildCount(); i++) {
                    values.add(evaluate(expression.getChild(i), variables, referencer));
                }
                FunctionCallTree<ExecutionReferencer> call = new FunctionCallTree<>((CommonTree) expression, referencer, null, values);
                return referencer.getFunctionEngine().getEngine(call, true).executeFunction(call, referencer.getDatatypeFactory());
            default:
                if (!variables.containsKey(text)) {
                    ErrorConstants.fileError(102, "internalExcep", "internalExcep", new String[] {"Variable '" + text + "' is not defined"}, expression.getLine());
                }
                return variables.get(text);
        }
    }

    /**
     * Numbers add (a decimal if either is one); anything else joins as text.
     */
    private static Object add(Object left, Object right) {
        if (left instanceof Long && right instanceof Long) {
            return (Long) left + (Long) right;
        }
        if ((left instanceof Long || left instanceof BigDecimal) && (right instanceof Long || right instanceof BigDecimal)) {
            return new BigDecimal(left.toString()).add(new BigDecimal(right.toString()));
        }
        return String.valueOf(left) + right;
    }
}
