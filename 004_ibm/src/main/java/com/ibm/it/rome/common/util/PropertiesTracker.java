/*
 * Holds one stored modification time and compares it with a file's current last-modified value.
 */
package com.ibm.it.rome.common.util;

import java.io.File;

class PropertiesTracker {
    private long lastMod = 0;
    
    PropertiesTracker(long ld){
        lastMod = ld;
    }
    
    void setLastModified(long ld){
        lastMod = ld;
    }
    
    synchronized boolean changed(File f){
        return (f.lastModified() != lastMod);
    }
}
