/*
 * Deactivates, for an upgrade run, each product feature that the wizard does not report as already
 * installed. It then deactivates each parent component whose two features were both deactivated.
 * The wizard calls execute. That method reads the admin, adminDB, runtime and runtimeDB flags
 * through $W(...) variables and writes the active property of beans in /product.xml through the
 * product service. The admin and adminDB flags decide adminComponent; the runtime and runtimeDB
 * flags decide runtimeComponent.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class SetToBeUpgradedFeatures extends WizardAction implements MessagesInterface {

    public static final String CR = "(C) Copyright Example Corp 2005. All rights reserved.";

    /**
	 * this is the execute method of the action.  It will be called by the
	 * wizard at runtime.
	 * @param event com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent event) {
        String METHOD = "execute()";
        logEvent(this, "msg2", "Start " + METHOD);
        ProductTree tree = null;
        try {
            ProductService productSvc = (ProductService) getService("productService");
            String productFile = "/product.xml";
            // Loads the software object tree of /product.xml with the beanId property; the tree is
            // only used to look up the four feature beans.
            tree = productSvc.getSoftwareObjectTree(productFile, new String[] { "beanId" });
            productSvc.getProductTreeRoot(productFile);

            // Becomes true as soon as admin or adminDB is already installed, which keeps
            // adminComponent active.
            boolean panelsToBeDisplayed = false;

            ProductFeature admin = (ProductFeature) tree.getBean("admin");
            String adminAlreadyInstalled = resolveString("$W(admin.alreadyInstalled)");
            // Only the text true, in any letter case, counts as installed; any other value, such
            // as false or an empty string, deactivates the feature. Example: admin true and
            // adminDB false deactivate only adminDB, and adminComponent stays active.
            if (!adminAlreadyInstalled.equalsIgnoreCase("true")) {
                logEvent(this, "msg1", "Admin feature not to be upgraded");
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml", "admin", "active", new Boolean(false));
            } else {
                panelsToBeDisplayed = true;
            }

            ProductFeature adminDB = (ProductFeature) tree.getBean("adminDB");
            String adminDBAlreadyInstalled = resolveString("$W(adminDB.alreadyInstalled)");
            if (!adminDBAlreadyInstalled.equalsIgnoreCase("true")) {
                logEvent(this, "msg1", "Admin db feature not to be upgraded");
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml", "adminDB", "active", new Boolean(false));
            } else {
                panelsToBeDisplayed = true;
            }

            // Same rule as panelsToBeDisplayed, here for runtime and runtimeDB deciding
            // runtimeComponent.
            boolean componentToBeDisplayed = false;
            ProductFeature runtime = (ProductFeature) tree.getBean("runtime");
            String runtimeAlreadyInstalled = resolveString("$W(runtime.alreadyInstalled)");
            if (!runtimeAlreadyInstalled.equalsIgnoreCase("true")) {
                logEvent(this, "msg1", "Runtime feature not to be upgraded");
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml", "runtime", "active", new Boolean(false));
            } else {
                componentToBeDisplayed = true;
            }

            ProductFeature runtimeDB = (ProductFeature) tree.getBean("runtimeDB");
            String runtimeDBAlreadyInstalled = resolveString("$W(runtimeDB.alreadyInstalled)");
            if (!runtimeDBAlreadyInstalled.equalsIgnoreCase("true")) {
                logEvent(this, "msg1", "Runtime db feature not to be upgraded");
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml", "runtimeDB", "active", new Boolean(false));
            } else {
                componentToBeDisplayed = true;
            }
                        
            // A component is deactivated only when neither of its two features was flagged as
            // installed.
            if (!panelsToBeDisplayed) ServiceProvider.getProductService().setProductBeanProperty("/product.xml", "adminComponent", "active", new Boolean(false));
            if (!componentToBeDisplayed) ServiceProvider.getProductService().setProductBeanProperty("/product.xml", "runtimeComponent", "active", new Boolean(false));           
            
        } catch (ServiceException se) {
            // A service failure skips the remaining updates but keeps those already made; the
            // action then ends normally with only an error log.
            logEvent(this, "err", "Serviced exception got while updating features active status (according to upgrade)");
        }
        logEvent(this, "msg2", "Stop " + METHOD);
    }

}
