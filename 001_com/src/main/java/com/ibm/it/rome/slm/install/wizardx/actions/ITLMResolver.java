/*
 * At build time, adds ITLMResolverImpl from this same package to the installer and registers it as
 * a string resolver method, and also declares systemUtilService as a required service.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.StringResolverMethodDef;

import java.io.IOException;

/**
 * ATTENTION The content of this asset is not subjected to translation
 */
public class ITLMResolver extends WizardAction implements MessagesInterface {
    @Override
    public void build(WizardBuilderSupport support) {
        support.putRequiredService("systemUtilService");

        try {
            support.putClass(this.getClass().getPackage().getName()+".ITLMResolverImpl");
             
            // The class name comes from this class's own package, so both classes must stay in one
            // package.
            support.putStringResolverMethod(new StringResolverMethodDef(getClass().getPackage().getName()+".ITLMResolverImpl", 3));
             
        }catch  (IOException ioe) {
            support.logEvent(this, "err", ioe.toString());
            support.logEvent(this, "err", "Could not add "+this.getClass().getPackage().getName()+".ITLMResolverImpl");
            // If the class cannot be added, the resolver is not registered and the build is
            // cancelled.
            support.setBuildCanceled(true);
        }
    }
}
