// Stand-in for the installer engine (a host that cannot be had): a wizard action that sets a property of a product bean through the product service.
package com.installshield.product.wizardbeans;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class SetProductBeanPropertyAction extends WizardAction {
    private String productBeanId = "";
    private String productBeanPropertyName = "";
    private String value = "";

    public String getProductBeanId() {
        return productBeanId;
    }

    public void setProductBeanId(String productBeanId) {
        this.productBeanId = productBeanId;
    }

    public String getProductBeanPropertyName() {
        return productBeanPropertyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void execute(WizardBeanEvent event) {
        try {
            ((ProductService) getService(ProductService.NAME)).setProductBeanProperty(ProductService.DEFAULT_PRODUCT_SOURCE,
                productBeanId, productBeanPropertyName, resolveString(value));
        } catch (ServiceException e) {
            logEvent(this, ERR, e);
        }
    }
}
