// Stand-in for the script engine's type names, their classes and the casts between them.
package com.zoho.deluge.v2.core.datatype;

import com.zoho.deluge.DataTypes.DelugeType;
import com.zoho.deluge.v2.exceptions.messages.DataTypeException;
import java.math.BigDecimal;
import java.util.List;

public class DatatypeFactoryImpl implements DatatypeFactory {

    /**
     * The subset has no date values, so the date format and time zone are not kept.
     */
    public DatatypeFactoryImpl(String dateFormat, String timeZone) {
    }

    /**
     * The class of a type name (STRING, BIGINT, DECIMAL, BOOLEAN, MAP, LIST, in any case); null for
     * NULL and names it does not know.
     */
    @Override
    public Class<?> getClassfromName(String typeName) {
        for (DelugeType type : DelugeType.values()) {
            if (type.getTypeAsString().equalsIgnoreCase(typeName)) {
                return type.getJavaType();
            }
        }
        return null;
    }

    /**
     * Only a value already of the target type passes where a type is declared.
     */
    @Override
    public boolean hasTypecasterFrom(Class<?> from, Class<?> to) {
        return from != null && to != null && to.isAssignableFrom(from);
    }

    /**
     * True when any of the classes a value may have passes.
     */
    @Override
    public boolean hasTypecasterFrom(List<Class<?>> from, Class<?> to) {
        return from.stream().anyMatch(type -> hasTypecasterFrom(type, to));
    }

    /**
     * A value of the target class (or a null value or class) is kept; anything becomes text; text
     * becomes a whole number, a decimal or a boolean; a whole number becomes a decimal.
     */
    @Override
    public Object typeCaste(Object value, Class<?> to) throws DataTypeException {
        if (value == null || to == null || to.isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value);
        try {
            if (to == String.class) {
                return text;
            } else if (to == Long.class && value instanceof String) {
                return Long.valueOf(text.trim());
            } else if (to == BigDecimal.class && (value instanceof String || value instanceof Long)) {
                return new BigDecimal(text.trim());
            } else if (to == Boolean.class && (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))) {
                return Boolean.valueOf(text);
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new DataTypeException("Cannot convert '" + text + "' to " + to.getSimpleName(), -1);
    }
}
