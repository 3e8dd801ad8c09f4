// Stand-in for the script engine's function key: package, name and number of arguments.
package com.zoho.deluge.v2.core.engine.function;

import java.util.Objects;

public class FunctionIdentifier {

    private final String packageName;
    private final String name;
    private final int numberOfArgs;

    public FunctionIdentifier(String packageName, String name, int numberOfArgs) {
        this.packageName = packageName;
        this.name = name;
        this.numberOfArgs = numberOfArgs;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfArgs() {
        return numberOfArgs;
    }

    /**
     * The package-qualified name, or the bare name when there is no package.
     */
    public String getFullName() {
        return packageName == null ? name : packageName + "." + name;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FunctionIdentifier)) {
            return false;
        }
        FunctionIdentifier that = (FunctionIdentifier) other;
        return numberOfArgs == that.numberOfArgs && Objects.equals(packageName, that.packageName) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, name, numberOfArgs);
    }

    @Override
    public String toString() {
        return getFullName() + "/" + numberOfArgs;
    }
}
