package com.installshield.wizardx.conditions;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;

/**
 * Wizard condition that allows the install to halt if a custom install action fail.
 */
public class InstallStatusCondition extends WizardBeanCondition {

    /**
     * Gets the default name for this bean, which will be the name of this bean instance
     * the first time it is dragged into any tree.
     * @return the default name for this bean
     */
    public String defaultName() {
        return "Check Install Action Failed";
    }

    /**
     * Describes how the wizard bean instance is configured.  This method should be
     * overridden to display valuable information about the bean's current state.
     * <p>
     * This is the text that will appear in the textbox below the bean tree.
     * @return a description of how the bean is configured
     */
    public String describe() {
        return "Sample condition that checks the status of product tree.";
    }

    /**
     * Invoked to determine whether or not the condition should be true.  If all of
     * the wizard bean's conditions are true, the wizard bean will be displayed.
     * @return whether the condition is true
     */
    public boolean evaluateTrueCondition() {
		try {
			// The product service is reached through the bean's own services, not through the
			// wizard.
			ProductService service = (ProductService)getWizardBean().getServices().getService("productService");
			
			GenericSoftwareObject root =(GenericSoftwareObject)service.getSoftwareObjectTree("/product.xml").getRoot();

            // Check the status of the Tree. If something like a custom install action changed the status of the Tree
            // Need to instruct the wizard to invoke a cancellation of the installation.
           
            if ( root.getInstallStatus() == 5 ) {

                // Install action was rolled back because of cancel or failure
                logEvent(this, "msg1", "InstallAction was rolled back due to to cancellation or failure");
                return false;
			}
		}
		catch (ServiceException sx) {
            // A service failure is logged, and the method then falls through to true, so the
            // install goes on.
            logEvent( this, "err", "Service Exception: " + sx);
		}
		
		// True lets the beans that carry this condition run.
		return true;
    }

}
