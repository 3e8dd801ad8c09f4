/*
 * Result holder for DRE.validate and DRE.execute, carrying the status, regenerated script, error
 * JSON, used connection IDs and execution resultant. The constructor and most setters are
 * package-private, so only classes in this package create and fill it, while code elsewhere reads
 * it through the getters.
 */
package com.zoho.onpremise;

import com.zoho.deluge.execute.Resultant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Response {
    
	Response(){
		// Field initializers run before this body, so the null initializer below is replaced and
		// every new Response starts with an empty, non-null list.
		usedConnectionIDs = new ArrayList<Long>();
	}

    /**
     * Stays false unless set; validate only ever sets it to true, so a failed validation reports
     * false through this default.
     */
    private boolean status = false;

    private String script = null;

    private JSONObject errormessage = null;

    private List<Long> usedConnectionIDs = null;

    private Resultant result = null;

    void setStatus(boolean status) {
        this.status = status;
    }

    void setScript(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }

    public boolean isSuccess() {
        return status;
    }

    void setErrorMessage(JSONObject errormessage) {
        this.errormessage = errormessage;
    }

    public JSONObject getErrorMessage() {
        return errormessage;
    }

    void setResultant(Resultant result) {
        this.result = result;
    }

    public Resultant getResultant() {
        return result;
    }
    
    public List<Long> getUsedConnectionIDs() {
		return usedConnectionIDs;
	}
    
    /**
     * Public, unlike the other setters, so code outside the package can replace the list,
     * including with null.
     */
    public void setUsedConnectionIDs(List<Long> usedConnectionIDs) {
		this.usedConnectionIDs = usedConnectionIDs;
	}
}
