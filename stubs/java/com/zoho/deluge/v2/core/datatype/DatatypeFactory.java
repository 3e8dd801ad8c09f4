// Stand-in for the script engine's type names, their classes and the casts between them.
package com.zoho.deluge.v2.core.datatype;

import com.zoho.deluge.v2.exceptions.messages.DataTypeException;
import java.util.List;

public interface DatatypeFactory {
    Class<?> getClassfromName(String typeName);

    boolean hasTypecasterFrom(Class<?> from, Class<?> to);

    boolean hasTypecasterFrom(List<Class<?>> from, Class<?> to);

    Object typeCaste(Object value, Class<?> to) throws DataTypeException;
}
