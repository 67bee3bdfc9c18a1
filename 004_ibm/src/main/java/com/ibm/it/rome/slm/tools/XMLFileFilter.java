/*
 * Accepts a name only when the listed directory is a directory and the name ends with one of the
 * given endings; with the ending "errorMessages.xml", both "errorMessages.xml" and
 * "myerrorMessages.xml" pass.
 */
package com.ibm.it.rome.slm.tools;

import java.io.File;
import java.io.FilenameFilter;

class XMLFileFilter implements FilenameFilter {

    private String filter[];

    /**
     * @param filter String[] The list of name endings that are accepted
     */

    public XMLFileFilter(String[] filter) {
        super();
        if (filter != null)
            this.filter = filter;
    }

    public boolean accept(File directory, String name) {
        if (directory.isDirectory()) {
            for (int i = 0; i < filter.length; i++) {
                if (name.endsWith(filter[i]))
                    return true;
            }
        }
        return false;
    }
}
