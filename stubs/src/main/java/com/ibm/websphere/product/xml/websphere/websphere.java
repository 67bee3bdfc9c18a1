/*
 * Stand-in for the application server's platform descriptor (com.ibm.websphere.product.xml):
 * the platform name and version read from its descriptor file.
 */
package com.ibm.websphere.product.xml.websphere;

public class websphere {

    private final String name;
    private final String version;

    public websphere(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
