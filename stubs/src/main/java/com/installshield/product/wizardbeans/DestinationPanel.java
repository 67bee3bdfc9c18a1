// Stand-in for the installer engine (a host that cannot be had): the wizard panel in which the user picks the install location.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

public class DestinationPanel extends WizardPanel {
    private String productBeanId = "";
    private String destination = "";

    public String getProductBeanId() {
        return productBeanId;
    }

    public void setProductBeanId(String productBeanId) {
        this.productBeanId = productBeanId;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
