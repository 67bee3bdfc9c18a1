// Stand-in for the installer engine (a host that cannot be had): the product action that copies a directory with what it holds.
package com.installshield.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class CopyDirectory extends CopyFile {
    public void install(ProductActionSupport support) throws ProductException {
        try {
            ((FileService) getService(FileService.NAME)).copyDirectory(resolveString(getSource()), resolveString(getTarget()), true, true);
        } catch (ServiceException e) {
            throw new ProductException(e);
        }
    }
}
