/*
 * Stand-in for the application server's product descriptor (com.ibm.websphere.product.xml):
 * the name, id and version read from one descriptor file.
 */
package com.ibm.websphere.product.xml.product;

public class product {

    private final String name;
    private final String id;
    private final String version;

    public product(String name, String id, String version) {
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
