// Stand-in for the persistence framework: hands out the store for "Persistence" and "PersistenceLite".
package com.adventnet.mfw.bean;

import com.adventnet.persistence.FilePersistence;

public class BeanUtil {

    private BeanUtil() {
    }

    public static Object lookup(String beanName) throws Exception {
        if ("Persistence".equals(beanName) || "PersistenceLite".equals(beanName)) {
            return new FilePersistence();
        }
        throw new Exception("No bean named " + beanName);
    }

    /**
     * One store serves every database name.
     */
    public static Object lookup(String beanName, String databaseName) throws Exception {
        return lookup(beanName);
    }
}
