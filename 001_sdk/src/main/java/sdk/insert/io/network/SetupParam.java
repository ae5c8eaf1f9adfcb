/*
 * Holds a setup parameter's name, its raw string value, and the Java class named for it, resolved
 * at construction.
 */
package sdk.insert.io.network;

import sdk.insert.io.logging.InsertLogger;

public class SetupParam {
    private String name;
    private String value;
    private Class<?> type;


    public SetupParam(String name, String clazz, String value) {

        this.name = name;
        this.value = value;
        try {
            // An unknown class name falls back to String.class with a debug log; a null name
            // throws NullPointerException, which is not caught.
            type = Class.forName(clazz);
        } catch (ClassNotFoundException e) {
            type = String.class;
            InsertLogger.d("Class " + clazz + " not found in SetupParamModel.");
        }

    }

    public String getValue() {
        return value;
    }

    public Class<?> getType() {
        return type;
    }
}
