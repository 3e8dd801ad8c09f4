/*
 * Turns exceptions from parsing or running a script into a JSON error for the caller. The error
 * holds errorMessage, an optional errorCode, helpLink or charPositionInLine, and a lineNumber
 * shifted by lineTominus, and it ends with isSuccess false. The branch is chosen by exception type
 * in a fixed order, so subclasses must be tested before their parents.
 */
package com.zoho.dre.onpremise.util;

import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.v1.generator.antlr4.grammar.error.DelugeSyntaxError;
import com.zoho.deluge.v2.core.engine.webhook.exception.WebhookException;
import com.zoho.deluge.v2.exceptions.messages.DataTypeException;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.dre.exception.DREException;
import com.zoho.workengine.parser.exception.PopulateException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtil {

  private final static Logger LOGGER = Logger.getLogger(ParamsUtil.class.getName());

  public static int getScriptLines(String text) {
    // Splits on any of CRLF, CR or LF; trailing empty lines are dropped, so "a\nb\n" counts 2, and
    // an empty string counts 1.
    String[] lines = text.split("\r\n|\r|\n");
    return lines.length;
  }

  public static JSONObject errorHandle(Exception e, int lineTominus) throws JSONException {
    JSONObject errorMessage = new JSONObject();
    // Must stay before the RecognitionException branch, which MismatchedTokenException extends.
    // Expecting end of input means code follows the closed function block.
    if (e instanceof MismatchedTokenException && ((MismatchedTokenException) e).expecting == Token.EOF) {
      errorMessage.put("errorMessage", "Reached end of the function block. Remove the code " + "after the line number " + (((MismatchedTokenException) e).line - 1));
      errorMessage.put("lineNumber", ((MismatchedTokenException) e).line - lineTominus);
    }
    else if (e instanceof RecognitionException) {
      errorMessage.put("errorMessage", "Improper Statement\n Error might be due to missing ';' at end of the line or incomplete expression");
      errorMessage.put("lineNumber", ((RecognitionException) e).line - lineTominus);
    }
    else if (e instanceof PopulateException) {
      if (((PopulateException) e).getExceptionMessage() == null) {
        errorMessage.put("errorMessage", e.getMessage());
      }
      else {
        errorMessage.put("errorMessage", ((PopulateException) e).getExceptionMessage());
      }
      errorMessage.put("lineNumber", ((PopulateException) e).getLineNumber() - lineTominus);
    }
    else if (e instanceof WebhookException) {
      errorMessage.put("errorMessage", e.getMessage());
      errorMessage.put("errorCode", ((WebhookException) e).getErrorCode());
      errorMessage.put("helpLink", ((WebhookException) e).getHelpLink());
      errorMessage.put("lineNumber", ((WebhookException) e).getLineNumber() - lineTominus);
    }
    else if (e instanceof FunctionException) {
      errorMessage.put("errorMessage", e.getMessage());
      errorMessage.put("errorCode", ((FunctionException) e).getErrorCode());
      errorMessage.put("helpLink", ((FunctionException) e).getHelpLink());
      errorMessage.put("lineNumber", ((FunctionException) e).getLineNumber() - lineTominus);
    }
    else if (e instanceof ExecutionException) {
      // The top-level line comes from the outermost exception, before the loop walks inward.
      errorMessage.put("lineNumber", ((ExecutionException) e).getLine() - lineTominus);
      StringBuilder detailedMsg = new StringBuilder(e.getMessage());
      // Each nested ExecutionException adds its message and shifted line; because e is reassigned,
      // errorCode below comes from the innermost ExecutionException reached.
      while (((ExecutionException) e).getRootExcep() instanceof ExecutionException) {
        e = ((ExecutionException) e).getRootExcep();
        detailedMsg.append(". " + e.getMessage() + " at line No." + (((ExecutionException) e).getLine() - lineTominus) + "\n");
      }
      errorMessage.put("errorMessage", detailedMsg.toString());
      errorMessage.put("errorCode", ((ExecutionException) e).getErrorCode());
    }
    else if (e instanceof DREException) {
      // Returns early with a fresh object, so this result carries neither lineNumber nor
      // isSuccess.
      JSONObject newErrorJSON = new JSONObject();
      newErrorJSON.put("errorMessage", e.getMessage());
      if (((DREException) e).getFunctionID() != null) {
        newErrorJSON.put("existingFunctionId", ((DREException) e).getFunctionID());
      }
      return newErrorJSON;
    }
    else if (e instanceof DelugeSyntaxError) {
      errorMessage = new JSONObject();
      errorMessage.put("errorMessage", e.getMessage());
      errorMessage.put("lineNumber", ((DelugeSyntaxError) e).getLine() - lineTominus);
      // This is the only branch that reports a column.
      errorMessage.put("charPositionInLine", ((DelugeSyntaxError) e).getCharPositionInLine());
    }
    else if (e instanceof DataTypeException) {
      errorMessage = new JSONObject();
      errorMessage.put("errorMessage", e.getMessage());
      errorMessage.put("lineNumber", ((DataTypeException) e).getLineNumber() - lineTominus);
    }
    else {
      // Unknown exception types get a generic message, and only the log keeps the details.
      errorMessage.put("errorMessage", "Error occurred while performing this action");
      LOGGER.log(Level.SEVERE, "---------Exception occurred---------", e);
    }
    // Every branch except the DREException one reaches here.
    errorMessage.put("isSuccess", false);
    return errorMessage;
  }
}
