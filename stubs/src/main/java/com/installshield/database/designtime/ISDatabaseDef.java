// Stand-in for the installer engine's build tool (a host that cannot be had): the definition of the installer's database in a project.
package com.installshield.database.designtime;

import java.util.HashMap;
import java.util.Map;

public class ISDatabaseDef {
    private final Map variables = new HashMap();
    private Object connectionDef;

    public Object getConnectionDef() {
        return connectionDef;
    }

    public void deleteVariable(String name) {
        variables.remove(name);
    }
}
