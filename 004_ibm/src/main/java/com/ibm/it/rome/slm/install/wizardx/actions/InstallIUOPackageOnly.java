/*
 * Walks the direct children of the product tree root and sets each child's "active" property in
 * the product service, true only for the child whose bean id equals IUOBeanID and false for every
 * other, so only that one child stays active.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.product.ProductBean;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Enumeration;

public class InstallIUOPackageOnly extends WizardAction {
	
	private final String IUOBeanID = "IuoToFullUpgrade";
	
	public void execute( WizardBeanEvent event ) {
		ProductBean root = BeanProvider.getRoot();
		
		// Only direct children of the root are visited; deeper beans keep their state.
		Enumeration e = BeanProvider.getProductTree().children(root);
		
		ProductBean son = null;
		while( e.hasMoreElements() ) {
			son = (ProductBean)e.nextElement();
			
			// Set to true only the IUO
			boolean activation = IUOBeanID.equals(son.getBeanId());

			// Force the activation status
			try {
				ServiceProvider.getProductService().setProductBeanProperty(
						"/product.xml",
						son.getBeanId(),
						"active", new Boolean( activation ));
			} catch (ServiceException se) {
				// A failed update is logged and the loop goes on with the next child.
				logEvent(this, Log.ERR, se);
			}
		}		
	}	
}
