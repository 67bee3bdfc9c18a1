/*
 * Holds the single DB2 record that store() publishes as db2.* system properties.
 */
package com.ibm.it.rome.slm.install.util;

public class DB2 extends Obj {
    private static DB2 istance;

    private DB2() {
        super();
        object = "db2";
    }

    public static synchronized DB2 getIstance() {
        if (istance == null) {
            istance = new DB2();
        }
        return istance;
    }

    public void setAttributes(String path) {

        // A null path keeps the defaults, an empty path and version No. Otherwise the trimmed path
        // is kept and the version is set to Yes.
        if (path != null) {
            super.path = path.trim();
            super.version = "Yes";
        }
    }
}
