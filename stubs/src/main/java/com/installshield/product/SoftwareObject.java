// Stand-in for the installer engine (a host that cannot be had): a piece of software that the product registry knows.
package com.installshield.product;

public interface SoftwareObject {
    SoftwareObjectKey getKey();

    String getInstallLocation();

    int getInstallStatus();
}
