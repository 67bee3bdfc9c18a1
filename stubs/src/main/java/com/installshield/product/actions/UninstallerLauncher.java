// Stand-in for the installer engine (a host that cannot be had): the product action that installs the uninstaller's launcher.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

public class UninstallerLauncher extends ProductAction {
    private String installedFileName = "";

    public String getInstalledFileName() {
        return installedFileName;
    }

    public void setInstalledFileName(String installedFileName) {
        this.installedFileName = installedFileName;
    }
}
