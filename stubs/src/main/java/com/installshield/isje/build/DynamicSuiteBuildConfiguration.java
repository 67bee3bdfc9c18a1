// Stand-in for the installer engine's build tool (a host that cannot be had): the build configuration of a suite.
package com.installshield.isje.build;

public class DynamicSuiteBuildConfiguration extends BuildConfiguration {
    private String assembliesFolder = "";

    public String getAssembliesFolder() {
        return assembliesFolder;
    }

    public void setAssembliesFolder(String assembliesFolder) {
        this.assembliesFolder = assembliesFolder;
    }
}
