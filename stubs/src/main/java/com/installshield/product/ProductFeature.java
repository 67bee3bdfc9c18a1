// Stand-in for the installer engine (a host that cannot be had): a feature of the product tree, that the user may choose.
package com.installshield.product;

public class ProductFeature extends GenericSoftwareObject {
    private boolean activeForUninstall = true;

    public boolean isActiveForUninstall() {
        return activeForUninstall;
    }

    public void setActiveForUninstall(boolean activeForUninstall) {
        this.activeForUninstall = activeForUninstall;
    }
}
