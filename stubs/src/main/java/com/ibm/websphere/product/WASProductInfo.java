/*
 * Stand-in for the application server's product information record (com.ibm.websphere.product).
 */
package com.ibm.websphere.product;

public class WASProductInfo extends com.ibm.websphere.product.xml.product.product {

    WASProductInfo(String name, String id, String version) {
        super(name, id, version);
    }
}
