// Stand-in for the installer engine (a host that cannot be had): the installer's variables, by name.
package com.installshield.database;

import java.util.HashMap;
import java.util.Map;

public class ISDatabase {
    private final Map variables = new HashMap();

    public String getVariableValue(String name) {
        return (String) variables.get(name);
    }

}
