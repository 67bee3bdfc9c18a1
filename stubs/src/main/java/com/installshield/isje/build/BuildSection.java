// Stand-in for the installer engine's build tool (a host that cannot be had): the build section of a project: its build configurations.
package com.installshield.isje.build;

import java.util.ArrayList;
import java.util.List;

public class BuildSection {
    private final List configurations = new ArrayList();

    public int getBuildConfigurationCount() {
        return configurations.size();
    }

    public BuildConfiguration getBuildConfiguration(int i) {
        return (BuildConfiguration) configurations.get(i);
    }
}
