// Stand-in for the installer engine (a host that cannot be had): the builder support of the uninstaller's wizard: mode 0 builds the
// uninstaller and keeps excluded resources out of it, mode 1 puts them back.
package com.installshield.wizard;

import java.util.HashSet;
import java.util.Set;

public class UninstallerWizardBuilderSupport extends WizardBuilderSupport {
    private final Set excluded = new HashSet();
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void excludeUninstallerResource(String name) {
        excluded.add(name);
    }

    public void removeUninstallerResourceExclusion(String name) {
        excluded.remove(name);
    }

    public boolean isExcluded(String name) {
        return excluded.contains(name);
    }
}
