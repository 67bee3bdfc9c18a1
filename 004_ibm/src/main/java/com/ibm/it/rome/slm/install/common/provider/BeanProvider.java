/*
 * Keeps the wizard tree and log in static fields, captured when this action executes, and loads
 * the product tree from "/product.xml" through ServiceProvider's product service, so that other
 * install classes can look up product and wizard beans by id. execute must run before
 * getwizardBean is called, and before any failed tree load, because both use fields that execute
 * sets.
 */
package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;

public class BeanProvider extends WizardAction implements MessagesInterface{	
	
	private static WizardLog log = null;
	private static WizardTree wizardTree = null;	
	private static ProductTree tree = null;
	
	public void execute(WizardBeanEvent event) {
		super.execute(event);
		log = new WizardLog();
		wizardTree = this.getWizardTree();
	}
	
	public static ProductTree getProductTree(){
		// Once a load succeeds, the tree is reused. If the load failed, tree stays null and the
		// next call tries again.
		if(tree != null)
			return tree;
		try {			
			tree = ServiceProvider.getProductService().getSoftwareObjectTree("/product.xml");
		} catch (ServiceException e) {
			log.logEvent(ProductBean.class , "err", e);
		}
		return tree;
	}
		
	public static ProductBean getProductBean(String beanId){
		return getProductTree().getBean(beanId);
	}
	
	public static ProductBean getRoot(){
		return getProductTree().getRoot();
	}
	
	public static WizardBean getwizardBean(String beanId){
		return wizardTree.findWizardBean(beanId);
	}
}
