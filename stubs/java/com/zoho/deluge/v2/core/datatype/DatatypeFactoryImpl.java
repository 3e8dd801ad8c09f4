// Stand-in for the script engine's type names, their classes and the casts between them.
package com.zoho.deluge.v2.core.datatype;

import com.zoho.deluge.v2.exceptions.messages.DataTypeException;
import java.util.List;

public class DatatypeFactoryImpl implements DatatypeFactory {

    private final String dateFormat;
    private final String timeZone;

    public DatatypeFactoryImpl(String dateFormat, String timeZone) {
        this.dateFormat = dateFormat;
        this.timeZone = timeZone;
    }

    @Override
    public Class<?> getClassfromName(String typeName) {
        return null;
    }

    @Override
    public boolean hasTypecasterFrom(Class<?> from, Class<?> to) {
        return false;
    }

    @Override
    public boolean hasTypecasterFrom(List<Class<?>> from, Class<?> to) {
        return false;
    }

    @Override
    public Object typeCaste(Object value, Class<?> to) throws DataTypeException {
        return null;
    }
}
