// Stand-in for the script engine's validator: parses the script and checks its calls.
package com.zoho.deluge.validate;

import com.zoho.deluge.DataTypes.DelugeType;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionCallTree;
import com.zoho.deluge.v2.core.engine.function.FunctionDetail;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.function.ParamDetails;
import com.zoho.deluge.v2.core.engine.webhook.WebhookEngine;
import com.zoho.deluge.validate.statements.DelugeReferencer;
import com.zoho.workengine.parser.ScriptParser;
import com.zoho.workengine.parser.exception.PopulateException;
import com.zoho.workengine.parser.external.ClientInterfaceImpl;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;
import com.zoho.workengine.parser.symbolTable.WorkFlowSymbolTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;

public class WorkflowValidator {

    private static final List<String> NUMBERS = List.of(DelugeType.BIGINT.getTypeAsString(), DelugeType.DECIMAL.getTypeAsString());

    private final SymbolTableImpl symbolTable;
    private final ConnectionInterface connectionInterface;
    private final FunctionEngine functionEngine;
    private final DatatypeFactory datatypeFactory;

    public WorkflowValidator(SymbolTableImpl symbolTable, ClientInterfaceImpl clientInterface, ConnectionInterface connectionInterface,
            FunctionEngine functionEngine, WebhookEngine webhookEngine, DatatypeFactory datatypeFactory, Object blackListedFunctions,
            Object executionConfigurations) {
        this.symbolTable = symbolTable;
        this.connectionInterface = connectionInterface;
        this.functionEngine = functionEngine;
        this.datatypeFactory = datatypeFactory;
    }

    /**
     * Parses the script, then checks each statement in order: variables are read only once set,
     * and each call is checked by the engine that has its function.
     */
    public WorkFlowSymbolTable validate(String script, boolean isCustomFunction, boolean isSkipConnection, boolean isInternal) throws Exception {
        CommonTree function = ScriptParser.parse(script);
        WorkFlowSymbolTable result = new WorkFlowSymbolTable(function);
        Map<String, List<String>> variables = new HashMap<>();
        for (int i = 0; i < function.getChildCount(); i++) {
            Tree node = function.getChild(i);
            if (node.getType() == ScriptParser.PARAM) {
                variables.put(node.getText(), List.of(node.getChild(0).getText()));
            } else if (node.getType() == ScriptParser.CALL) {
                typeOf(node, variables, result);
            } else {
                List<String> types = typeOf(node.getChild(0), variables, result);
                if (node.getType() == ScriptParser.ASSIGN) {
                    variables.put(node.getText(), types);
                }
            }
        }
        return result;
    }

    /**
     * The type names an expression's value may have.
     */
    private List<String> typeOf(Tree expression, Map<String, List<String>> variables, WorkFlowSymbolTable result) throws Exception {
        switch (expression.getType()) {
            case ScriptParser.STRING:
                return List.of(DelugeType.STRING.getTypeAsString());
            case ScriptParser.NUMBER:
                return List.of(DelugeType.BIGINT.getTypeAsString());
            case ScriptParser.LITERAL:
                return List.of((expression.getText().equals("null") ? DelugeType.NULL_TYPE : DelugeType.BOOLEAN).getTypeAsString());
            case ScriptParser.PLUS:
                List<String> types = new ArrayList<>(typeOf(expression.getChild(0), variables, result));
                types.addAll(typeOf(expression.getChild(1), variables, result));
                if (!NUMBERS.containsAll(types)) {
                    return List.of(DelugeType.STRING.getTypeAsString());
                }
                return List.of(types.contains(NUMBERS.get(1)) ? NUMBERS.get(1) : NUMBERS.get(0));
            case ScriptParser.CALL:
                return typeOfCall((CommonTree) expression, variables, result);
            default:
                if (!variables.containsKey(expression.getText())) {
                    throw new PopulateException("Variable '" + expression.getText() + "' is not defined", expression.getLine());
                }
                return variables.get(expression.getText());
        }
    }

    /**
     * Checks the call through the engine that has it and records the connection each connection
     * literal argument names.
     */
    private List<String> typeOfCall(CommonTree call, Map<String, List<String>> variables, WorkFlowSymbolTable result) throws Exception {
        List<List<String>> argumentTypes = new ArrayList<>();
        for (int i = 0; i < call.getChildCount(); i++) {
            argumentTypes.add(typeOf(call.getChild(i), variables, result));
        }
        FunctionCallTree<DelugeReferencer> tree = new FunctionCallTree<>(call, new DelugeReferencer(), argumentTypes, null);
        FunctionEngine engine = functionEngine.getEngine(tree, true);
        String[] returnTypes = engine.validateFunctionAndGetReturnTypes(tree, datatypeFactory);
        FunctionDetail detail = engine.getFunctionDetails(tree.getFunctionIdentifier());
        ParamDetails[] params = detail == null || detail.getArgumentDetails() == null ? new ParamDetails[0] : detail.getArgumentDetails();
        for (int i = 0; i < params.length && i < call.getChildCount(); i++) {
            CommonTree argument = tree.getArgument(i);
            if (argument.getType() == ScriptParser.STRING && params[i].IsConnectionParam()) {
                Long connectionId = connectionInterface.getConnectionServiceId(symbolTable, ScriptParser.unquote(argument.getText()));
                if (connectionId != null) {
                    result.addConnectionLiteral((CommonToken) argument.getToken(), connectionId);
                }
            }
        }
        return returnTypes == null ? List.of() : List.of(returnTypes);
    }
}
