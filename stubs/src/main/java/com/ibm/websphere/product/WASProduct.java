/*
 * Stand-in for the application server's product information API (com.ibm.websphere.product):
 * lists the product descriptors found in the version directory of an installation (see
 * Descriptors). The application server itself is not part of this build.
 */
package com.ibm.websphere.product;

import java.io.File;
import java.util.Iterator;

import com.ibm.websphere.product.xml.product.product;
import com.ibm.websphere.product.xml.websphere.websphere;

public class WASProduct {

    /** Id of the base application server product. */
    public static final String[] PRODUCT_IDS = { "BASE" };

    private final File versionDir;

    public WASProduct(String installRoot) {
        this(installRoot, installRoot + File.separator + "version", null, null, null);
    }

    public WASProduct(String installRoot, String versionDir, String dtdDir, String logDir, String backupDir) {
        this.versionDir = new File(versionDir);
    }

    public websphere getPlatform() {
        org.w3c.dom.Element root = Descriptors.read(new File(versionDir, Descriptors.PLATFORM_FILE));
        return root == null ? new websphere(null, null)
                : new websphere(Descriptors.value(root, "name"), Descriptors.value(root, "version"));
    }

    public Iterator getProducts() {
        return Descriptors.products(versionDir).iterator();
    }

    public product getProductById(String id) {
        return getProductByFilename(id + Descriptors.PRODUCT_SUFFIX);
    }

    public product getProductByFilename(String filename) {
        return Descriptors.product(new File(versionDir, filename));
    }
}
