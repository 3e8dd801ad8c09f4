// Stand-in for the script engine's source of the text to regenerate.
package com.zoho.deluge.generator;

public class NewFlowGenerator {

    public NewFlowGenerator(String script, String functionName, Object parserTreeBean) {
    }
}
