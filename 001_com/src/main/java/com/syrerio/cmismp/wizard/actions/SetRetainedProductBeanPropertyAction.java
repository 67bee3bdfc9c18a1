package com.syrerio.cmismp.wizard.actions;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.SetProductBeanPropertyAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Writes a property onto a retained product bean rather than a live one, always through the
 * "/product.xml" descriptor.
 */
public class SetRetainedProductBeanPropertyAction extends SetProductBeanPropertyAction {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	/**
	 * This action is used to set the property of a retained ProductBean in the product.xml file.
	 * 
	 * @param event the action event
	 */
	public void execute(WizardBeanEvent event) {
		try {
			
			ProductService prodService = (ProductService)getService("productService");
			String beanID = getProductBeanId();
			String key = getProductBeanPropertyName();
			String value = getValue();

			logEvent(this,"dbg","Setting "+beanID+" property "+key+"="+value);
			// The bean id, property name and value pass through as they are, with no resolving of
			// placeholders.
			prodService.setRetainedProductBeanProperty("/product.xml",beanID,key,value);
			
		} catch(ServiceException se) {
			// A service failure is only logged; the wizard goes on as if the property had been
			// set.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
		
		}
	}
	/**
	 * Build-time operation of this class.
	 * @param support the wizard builder support
	 */
	public void build(WizardBuilderSupport support) {
		super.build(support);
	}
	
}
