// Stand-in for the installer engine (a host that cannot be had): what a product action is handed when it installs or uninstalls.
package com.installshield.product;

import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.WizardServices;

public class ProductActionSupport {
    private final MutableOperationState operationState = new MutableOperationState();
    private final WizardServices services;
    private final java.util.Map uninstallerResources = new java.util.HashMap();

    public ProductActionSupport() {
        this(WizardServices.getDefault());
    }

    public ProductActionSupport(WizardServices services) {
        this.services = services;
    }

    public MutableOperationState getOperationState() {
        return operationState;
    }

    public WizardServices getServices() {
        return services;
    }

    /** Keeps a file among the resources of the uninstaller. */
    public void putUninstallerResource(String file, String name) {
        uninstallerResources.put(name, file);
    }

    public void logEvent(Object source, String type, Object message) {
        services.logEvent(source, type, message);
    }
}
