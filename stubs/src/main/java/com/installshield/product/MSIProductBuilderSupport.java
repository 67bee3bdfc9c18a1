// Stand-in for the installer engine (a host that cannot be had): the builder support of a product built for the Windows installer.
package com.installshield.product;

public class MSIProductBuilderSupport extends ProductBuilderSupport {
    public void importRegFile(String file) throws MSIBuildException {
        if (!new java.io.File(file).isFile())
            throw new MSIBuildException("no registry file " + file);
        try {
            putResource(file, new java.io.File(file).getName());
        } catch (java.io.IOException e) {
            throw new MSIBuildException(e.getMessage());
        }
    }
}
