// Stand-in for the installer engine (a host that cannot be had): a condition on a product bean; evaluate() gives the condition, or its
// negation when evaluate is set to 2.
package com.installshield.product;

import com.installshield.wizard.WizardBeanCondition;

public abstract class ProductBeanCondition extends WizardBeanCondition {
    private ProductBean productBean;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void build(ProductBuilderSupport support) {
    }

    public void logEvent(Object source, String type, Object message) {
        if (productBean != null)
            productBean.logEvent(source, type, message);
        else
            com.installshield.wizard.service.WizardLog.getInstance().logEvent(source, type, message);
    }
}
