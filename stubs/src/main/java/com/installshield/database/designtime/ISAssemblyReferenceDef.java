// Stand-in for the installer engine's build tool (a host that cannot be had): the assemblies that a project refers to, with the build
// configurations that take each one.
package com.installshield.database.designtime;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISAssemblyReferenceDef {
    private static final Map CONFIGS = new LinkedHashMap();
    private final Object connectionDef;

    public ISAssemblyReferenceDef(Object connectionDef) {
        this.connectionDef = connectionDef;
    }

    public String[] getSources() {
        return (String[]) CONFIGS.keySet().toArray(new String[CONFIGS.size()]);
    }

    public String[] getBuildConfigID(String source) {
        String[] r = (String[]) CONFIGS.get(source);
        return r == null ? new String[0] : r;
    }

    public void setBuildConfigIDs(String[] ids, String source) {
        CONFIGS.put(source, ids);
    }
}
