/*
 * Stand-in for the application server's installation directory API (com.ibm.websphere.product):
 * reads a product's descriptor from the version directory of an installation (see Descriptors).
 */
package com.ibm.websphere.product;

import com.ibm.websphere.product.xml.product.product;

public class WASDirectory {

    private final WASProduct products;

    public WASDirectory(String installRoot) {
        products = new WASProduct(installRoot);
    }

    public WASProductInfo getWASProductInfo(String id) {
        product p = products.getProductById(id);
        return p == null ? null : new WASProductInfo(p.getName(), p.getId(), p.getVersion());
    }
}
