// Stand-in for the script engine's data types: maps a value to its type name.
package com.zoho.deluge;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class DataTypes {

    public enum DelugeType {
        STRING("STRING", String.class),
        BIGINT("BIGINT", Long.class),
        DECIMAL("DECIMAL", BigDecimal.class),
        BOOLEAN("BOOLEAN", Boolean.class),
        MAP("MAP", Map.class),
        LIST("LIST", List.class),
        NULL_TYPE("NULL", null);

        private final String typeName;
        private final Class<?> javaType;

        DelugeType(String typeName, Class<?> javaType) {
            this.typeName = typeName;
            this.javaType = javaType;
        }

        public String getTypeAsString() {
            return typeName;
        }

        public Class<?> getJavaType() {
            return javaType;
        }

        public static DelugeType getDataType(Object value) {
            if (value == null) {
                return NULL_TYPE;
            }
            for (DelugeType type : values()) {
                if (type.javaType != null && type.javaType.isInstance(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No type for " + value.getClass().getName());
        }
    }
}
