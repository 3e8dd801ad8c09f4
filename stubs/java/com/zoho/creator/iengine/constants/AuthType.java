// Stand-in for the connection manager's authentication types.
package com.zoho.creator.iengine.constants;

public class AuthType {

    public enum External {
        OAUTH2(1, "oauth2"), API_KEY(2, "api_key"), BASIC_AUTH(3, "basic");

        private final int value;
        private final String typeName;

        External(int value, String typeName) {
            this.value = value;
            this.typeName = typeName;
        }

        public int getValue() {
            return value;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * The type of that name ("oauth2", "api_key" or "basic").
         */
        public static External of(String typeName) {
            for (External each : values()) {
                if (each.typeName.equals(typeName)) {
                    return each;
                }
            }
            throw new IllegalArgumentException("Invalid authentication type " + typeName);
        }
    }
}
