package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * Opens the add product page restricted to non-IBM products.
 */
public class DistributeLicenseProductAddNonIBMProductsAction extends DistributeLicenseProductAddFirstAction {

    /**
     * @throws CmnException
     */
    public final void execute() throws CmnException {
        TechnicalLicenseModelObject procLic = TechnicalLicenseModelObject.getLicense(userSession);
        // Clears the flag before super.execute(), which reads it when building the vendor list.
        procLic.setIBMProductsOnly(false);
        super.execute();
    }
}
