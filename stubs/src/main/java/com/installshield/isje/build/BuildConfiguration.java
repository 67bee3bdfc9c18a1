// Stand-in for the installer engine's build tool (a host that cannot be had): a build configuration of a project.
package com.installshield.isje.build;

public class BuildConfiguration {
    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
