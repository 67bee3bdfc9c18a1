/*
 * Stand-in for the application server's product information record (com.ibm.websphere.product).
 */
package com.ibm.websphere.product;

public class WASProductInfo {

    private final String name;
    private final String id;
    private final String version;

    WASProductInfo(String name, String id, String version) {
        this.name = name;
        this.id = id;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
