// Stand-in for the installer engine (a host that cannot be had): a distribution of the installer's launcher for a platform.
package com.installshield.isje.wizard;

public class LauncherDistribution {
    private String fileName = "";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
