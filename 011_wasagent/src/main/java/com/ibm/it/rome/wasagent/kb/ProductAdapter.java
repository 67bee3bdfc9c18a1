package com.ibm.it.rome.wasagent.kb;

import com.ibm.websphere.product.WASDirectory;
import com.ibm.websphere.product.WASProduct;
import com.ibm.websphere.product.WASProductInfo;
import com.ibm.websphere.product.xml.product.product;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is intended to "simulate" the behaviour of <b>WASProduct</b> and <b>WASDirectory</b> classes.
 *
 */
public class ProductAdapter {
    /**
     * If <b>false</b> <b>WASDirectory</b> is available, if <b>true</b> an earlier release is currently installed.
     */
    private static boolean oldImpl;

    /**
     * This map is a cache of opened product descriptors indexed by installation directory.
     */
    static Map directories = new HashMap();

    // static constructor: initializes value of oldImpl
    static {
        try {
            // Chooses the implementation once per class load, depending on whether the newer
            // WASDirectory class is available.
            Class.forName("com.ibm.websphere.product.WASDirectory");
            oldImpl = false;
        } catch (ClassNotFoundException e) {
            oldImpl = true;
        }
    }

    /**
     * This method search a product descriptor file in DTD productconfig dir.
     * @param dir WAS installation directory
     * @param filename product itlm filename
     * @return <b>ProductInformation</b> object if we found the product descriptor specified by filename else
     * <b>null</b>.
     */
    public static ProductInformation getProductByFile(String dir, String filename) {
        // Always uses the descriptor-file lookup, whatever oldImpl says.
        return getOldProductByFile(dir, filename);
    }

    /**
     * This method calls corresponding <b>WASProduct</b> or <b>WASDirectory</b> method and returns a ProductInformation
     * object.
     * @param installRoot WAS installation home
     * @param id product component id
     */
    public static ProductInformation getProduct(String installRoot, String id) {
        // Both branches share one cache, and the implementation does not change after class load,
        // so every cached entry for a root has the same type as the cast that reads it.
        return oldImpl ? getOldProduct(installRoot, id) : getNewProduct(installRoot, id);
    }

    /**
     * This method get an instance of WASProduct object from internal cache base on installRoot;
     * if doesn't exist, it creates a new object.
     * @param installRoot is the WAS installation home directory
     * @return <b>WASProduct</b> object
     */
    private static WASProduct getInCache(String installRoot) {
        // The cache is not synchronized, so concurrent callers may create duplicate objects or
        // corrupt the map.
        WASProduct prod = (WASProduct)directories.get(installRoot);

        if (prod == null) {
            prod = new WASProduct(installRoot);
            directories.put(installRoot, prod);
        }

        return prod;
    }

    /**
     *
     * @param installRoot <b>String</b>
     * @param id <b>String</b>
     * @return <b>ProductInformation</b>
     */
    private static ProductInformation getOldProduct(String installRoot, String id) {
        ProductInformation data;
        product info;
        WASProduct product = getInCache(installRoot);

        if ((info = product.getProductById(id)) != null) {
            data = new ProductInformation(installRoot, info.getName(), info.getId(), info.getVersion());
        } else {
            data = null;
        }

        return data;
    }

    /**
     *
     * @param installRoot <b>String</b>
     * @param id <b>String</b>
     * @return <b>ProductInformation</b>
     */
    private static ProductInformation getNewProduct(String installRoot, String id) {
        WASDirectory product = (WASDirectory)directories.get(installRoot);

        if (product == null) {
            product = new WASDirectory(installRoot);
            directories.put(installRoot, product);
        }

        ProductInformation data;
        WASProductInfo info;

        if ((info = product.getWASProductInfo(id)) != null) {
            data = new ProductInformation(installRoot, info.getName(), info.getId(), info.getVersion());
        } else {
            data = null;
        }

        return data;
    }

    /**
     * This method search a product descriptor file in DTD productconfig dir.
     * @param dir WAS installation directory
     * @param filename product itlm filename
     * @return a <b>ProductInformation</b> object if we found the product descriptor specified by filename else
     * <b>null</b>.
     */
    private static ProductInformation getOldProductByFile(String dir, String filename) {
        ProductInformation data;
        // Paths are built from dir, e.g. "/opt/was" gives "/opt/was/version/dtd". This call
        // creates a new object each time and bypasses the cache.
        String versionDir = dir + File.separator + "version";
        String dtdDir = versionDir + File.separator + "dtd";
        String logDir = dir + File.separator + "log";
        String backupDir = dir + File.separator + "backup";

        WASProduct product = new WASProduct(
            dir, versionDir, dtdDir, logDir,
            backupDir);
        product info;

        if ((info = product.getProductByFilename(filename)) != null) {
            data = new ProductInformation(dir, info.getName(), info.getId(), info.getVersion());
        } else {
            data = null;
        }

        return data;
    }

}
