// Stand-in for the installer engine (a host that cannot be had): the platform part of a desktop icon.
package com.installshield.product.actions;

public class DesktopIconExtra extends com.installshield.product.ProductBean {
    private String folderContext = "";

    public String getFolderContext() {
        return folderContext;
    }

    public void setFolderContext(String folderContext) {
        this.folderContext = folderContext;
    }
}
