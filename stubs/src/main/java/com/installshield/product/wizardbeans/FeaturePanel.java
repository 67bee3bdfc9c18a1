// Stand-in for the installer engine (a host that cannot be had): the wizard panel in which the user picks the features to install.
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardPanel;

public class FeaturePanel extends WizardPanel {
    /** Selects or clears the feature of that bean id in the product tree. */
    public void setBeanActive(String beanId, boolean active) {
        ProductBean b = ProductTree.getCurrent() == null ? null : ProductTree.getCurrent().getBean(beanId);
        if (b != null)
            b.setActive(active);
    }
}
