// Stand-in for the installer engine (a host that cannot be had): the wizard action that installs the product through the product service.
package com.installshield.product.wizardbeans;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.ExitCodes;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class InstallAction extends WizardAction {
    public void execute(WizardBeanEvent event) {
        try {
            ((ProductService) getService(ProductService.NAME)).installProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        } catch (ServiceException e) {
            // a product action failed: the install stops with its message
            logEvent(this, ERR, e);
            try {
                getServices().displayUserMessage("Install", e.getCause() != null ? e.getCause().getMessage() : e.getMessage(), 4);
            } catch (ServiceException notShown) {
            }
            if (getWizard() != null)
                getWizard().exit(ExitCodes.INSTALL_FAILED);
        }
    }
}
