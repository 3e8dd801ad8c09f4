// Stand-in for the script engine's source of the text to regenerate.
package com.zoho.deluge.generator;

public class NewFlowGenerator {

    private final String script;

    public NewFlowGenerator(String script, String functionName, Object parserTreeBean) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }
}
