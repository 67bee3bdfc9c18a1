// Stand-in for the installer engine's build tool (a host that cannot be had): the path aliases (names that stand for directories) of the build tool.
package com.installshield.util;

import com.installshield.wizard.service.WizardServices;
import java.util.Map;
import java.util.TreeMap;

public class AliasRepository {
    private final Map aliases = new TreeMap();

    public String getAlias(String name) {
        return (String) aliases.get(name);
    }

    public void putAlias(String name, String path) {
        aliases.put(name, path);
    }

    public boolean aliasExists(String name) {
        return aliases.containsKey(name);
    }

    public java.util.Enumeration getAliasNames() {
        return java.util.Collections.enumeration(aliases.keySet());
    }

    public WizardServices getServices() {
        return WizardServices.getDefault();
    }
}
