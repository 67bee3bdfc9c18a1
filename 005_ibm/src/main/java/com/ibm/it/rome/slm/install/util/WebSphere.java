/*
 * Holds the single WebSphere record that store() publishes as webSphere.* system properties.
 */
package com.ibm.it.rome.slm.install.util;

import java.io.File;

public class WebSphere extends Obj {

    public static final String FINAL_PATH = File.separator+"properties"+File.separator+"version"+File.separator+"BASE.product";
    public static final String PRODUCT_FILE = "BASE.product";

    private static WebSphere istance=null;

    private WebSphere() {
        super();
        object ="webSphere";
    }

    public static synchronized WebSphere getIstance() {
        if (istance==null) {
            istance=new WebSphere();
        }
        return istance;
    }

    public void setAttributes(File file) {
        String name = file.getAbsolutePath();
        // Strips the trailing version path, so /opt/WAS/properties/version/BASE.product gives
        // /opt/WAS. A path without FINAL_PATH makes substring throw.
        super.path=name.substring(0,name.indexOf(FINAL_PATH));
    }
}
