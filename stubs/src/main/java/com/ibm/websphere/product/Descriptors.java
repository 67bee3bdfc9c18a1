/*
 * Part of the stand-in for the application server's product information API
 * (com.ibm.websphere.product): reads the descriptor files of a version directory. A descriptor
 * is an XML file whose root element carries name, id and version as attributes or as child
 * elements; products are the files ending in ".product", the platform is "platform.websphere".
 */
package com.ibm.websphere.product;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ibm.websphere.product.xml.product.product;

final class Descriptors {

    static final String PRODUCT_SUFFIX = ".product";
    static final String PLATFORM_FILE = "platform.websphere";

    private Descriptors() {
    }

    /** The root element of a descriptor file, or null when it is missing or unreadable. */
    static Element read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    static String value(Element root, String key) {
        if (root.hasAttribute(key)) {
            return root.getAttribute(key);
        }
        NodeList children = root.getElementsByTagName(key);
        return children.getLength() > 0 ? children.item(0).getTextContent().trim() : null;
    }

    static product product(File file) {
        Element root = read(file);
        return root == null ? null : new product(value(root, "name"), value(root, "id"), value(root, "version"));
    }

    static List products(File versionDir) {
        List products = new ArrayList();
        File[] files = versionDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(PRODUCT_SUFFIX)) {
                product p = product(files[i]);
                if (p != null) {
                    products.add(p);
                }
            }
        }
        return products;
    }
}
