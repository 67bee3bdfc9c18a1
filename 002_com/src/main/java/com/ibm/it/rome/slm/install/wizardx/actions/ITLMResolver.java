package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.StringResolverMethodDef;

import java.io.IOException;

/**
 * Wizard action for register a new string expression in installer.
 */
public class ITLMResolver extends WizardAction implements MessagesInterface {
	
	/**
	 * Builds the bean.
	 * 
	 * @param support Saves the bean state and bean required resources.
	 */
	public void build(WizardBuilderSupport support){
        // The resolver implementation is bundled by name as a class, so it is not referenced
        // directly from this code.
        support.putRequiredService("systemUtilService");
        try {
            support.putClass(getClass().getPackage().getName() + ".ITLMResolverImpl");
            // The class name here must match the one passed to putClass above. The second
            // argument, 3, is kept as configured.
            support.putStringResolverMethod(new StringResolverMethodDef(getClass().getPackage().getName() + ".ITLMResolverImpl", 3));
		} catch (IOException e) {
			support.logEvent(this, "err", e.toString());
			support.logEvent(this, "err", "Could not add " + getClass().getPackage().getName() + ".ITLMResolverImpl");
	        // Without the implementation class the resolver cannot be registered, so the whole
	        // build is cancelled.
	        support.setBuildCanceled(true);
		}
	}
}
