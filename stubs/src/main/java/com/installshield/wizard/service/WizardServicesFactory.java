// Stand-in for the installer engine (a host that cannot be had): makes the wizard services that a build runs with.
package com.installshield.wizard.service;

import java.util.Iterator;
import java.util.Map;

public class WizardServicesFactory {
    /** Services whose implementors are those of the definition (service name to class name). */
    public static WizardServices createLocalWizardServices(String home, String resId, ServicesDefinition def, Object ui, Object wizard) {
        WizardServices s = new WizardServices();
        if (def != null)
            for (Iterator i = def.getImplementors().entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                WizardServices.putServiceClass((String) e.getKey(), (String) e.getValue());
            }
        return s;
    }
}
