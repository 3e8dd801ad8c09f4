// Stand-in for the product's configuration: reads system properties.
package com.zoho.conf;

public class Configuration {

    private Configuration() {
    }

    public static String getString(String key) {
        return System.getProperty(key);
    }
}
