// Stand-in for the script engine's result of a run: the return value, the info lines and the error
// that ended it.
package com.zoho.deluge.execute;

import com.zoho.deluge.error.ExecutionException;
import java.util.ArrayList;
import java.util.List;

public class Resultant {

    private Object returnValue;
    private final List<String> infoMessages = new ArrayList<>();
    private ExecutionException execException;

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    public List<String> getInfoMessages() {
        return infoMessages;
    }

    public void addInfoMessage(String message) {
        infoMessages.add(message);
    }

    public ExecutionException getExecException() {
        return execException;
    }

    public void setExecException(ExecutionException execException) {
        this.execException = execException;
    }
}
