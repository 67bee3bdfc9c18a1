// Stand-in for the installer engine's build tool (a host that cannot be had): a wizard project of the build tool.
package com.installshield.isje.wizard;

import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.isje.build.BuildSection;
import java.util.HashMap;
import java.util.Map;

public class BaseWizardProject {
    private final ISDatabaseDef databaseDef = new ISDatabaseDef();
    private final Map sections = new HashMap();

    public ISDatabaseDef getISDatabaseDef() {
        return databaseDef;
    }

    public BuildSection getSectionByName(String name) {
        BuildSection s = (BuildSection) sections.get(name);
        if (s == null)
            sections.put(name, s = new BuildSection());
        return s;
    }
}
