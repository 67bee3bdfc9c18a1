/*
 * Makes the IuoToFullUpgrade feature the only active direct child of the product root: every child
 * of the root has its active property set through the product service, true for that bean id and
 * false for all others.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.product.ProductBean;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Enumeration;

/**
 * This action activates the IUO bean and deactivates
 * the other children of the product root
 */
public class InstallIUOPackageOnly extends WizardAction {

    private final String IUOBeanID = "IuoToFullUpgrade";

    public void execute(WizardBeanEvent evt) {
        ProductBean root =  BeanProvider.getRoot();
        Enumeration enumeration = BeanProvider.getProductTree().children( root );
        boolean setActive = false;
        ProductBean product = null;
        
        while( enumeration.hasMoreElements() ) {
            product = (ProductBean)enumeration.nextElement();
            // Comparing from the constant side means a child with a null id simply becomes
            // inactive.
            setActive = IUOBeanID.equals(product.getBeanId());
            
            try {
                // A failure for one child is logged and the loop moves on, so the remaining
                // children are still set.
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml", product.getBeanId(), "active", new Boolean(setActive));
            } catch ( ServiceException e ) {
                logEvent(this, "err", e );
            }
                                    
        }
        
    }
}
