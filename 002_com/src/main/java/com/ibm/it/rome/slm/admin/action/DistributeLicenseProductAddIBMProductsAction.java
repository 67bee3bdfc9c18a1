package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * Opens the add product page restricted to IBM products.
 */
public class DistributeLicenseProductAddIBMProductsAction extends DistributeLicenseProductAddFirstAction {

    /**
     * @throws CmnException
     */
    public final void execute() throws CmnException {
        TechnicalLicenseModelObject procLic = TechnicalLicenseModelObject.getLicense(userSession);
        // The flag must be set before super.execute(), which reads it to filter the vendor list.
        procLic.setIBMProductsOnly(true);
        super.execute();
    }
}
