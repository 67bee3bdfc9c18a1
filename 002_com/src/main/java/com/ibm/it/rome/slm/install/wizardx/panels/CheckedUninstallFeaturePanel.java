package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.UninstallFeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Properties;

/**
 * Uninstall panel that fills in activeForUninstall for features, components and the root, and asks
 * before the database is dropped.
 */
public class CheckedUninstallFeaturePanel extends UninstallFeaturePanel
         implements MessagesInterface {
    // constants

    private static final int UNDEF = 0;
    private static final int UNINST = 1;
    private static final int NOT_UNINST = 2;
    // True if we have to drop the SLM database
    private boolean dbDropping = false;
    // True if we have to uninstall the SLM database
    private boolean dbUninstalling = false;
    // message to be shown in case dbUninstalling==true
    private String msg = null;

    // panel resources
    private String DROP_YES =
            LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage", "yes");

    private String DROP_NO =
            LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage", "no");

    private String DROP_CANCEL =
            LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage", "cancel");

    private static final String AGT_COMP_NAME = "agent";
    // cached ProductFeature class, resolved lazily
    static Class productFeatureClass;
    /**
     * this method invokes the superclass's build method
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        support.putRequiredService("productService");
        try {
            support.putClass(this.getClass().getName());
            support
            .putClass("com.installshield.product.wizardbeans.UninstallFeaturePanel");
        } catch (Exception e) {
            support.logEvent(this, "err",
                    "Unable to build "
                            + this.getClass().getName());
        }
    }
    /**
     * query exit method.
     * if no feature is active, a message is displayed and the panel is not allowed to exit.
     */
    public boolean queryExit(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");
        // queryExit runs the check without executing, which also sets dbUninstalling and msg.
        boolean goon = this.checkAndSetFeatures(false);
        if (goon == false) {
            logEvent(this, "wrn", "No feature is active.");
            String theMsg =
                    LocalizedStringResolver
                    .resolve(
                            "com.installshield.wizardx.i18n.InstallMessageEWI",
                    "noFeatureActive");
            getWizard().getUI().displayUserMessage(
                    LocalizedStringResolver.resolve(
                            "com.installshield.wizardx.i18n.WizardXResources",
                    "UserInputPanel.title"),
                    theMsg.toString(), 4);
            // When nothing is selected, the drop question is skipped and the panel stays.
            dbUninstalling = false;
        }
        logEvent(this, "msg2", "Stop queryExit()");
        // Yes sets dbDropping, No clears it, and both allow leaving the panel; Cancel keeps the
        // user on it.
        if (dbUninstalling) {
            String[] resp = new String[] { DROP_YES, DROP_NO, DROP_CANCEL };
            // The default answer is No, so the database is dropped only when the user chooses Yes.
            String respDft = DROP_NO;
            UserInputRequest dropRequest =
                    new UserInputRequest(
                            LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                            msg.toString(), 2, resp,
                            respDft);
            Object resObj =
                    this.getWizard().getUI().userInputRequested(dropRequest).getResponse();
            if (resObj.equals(DROP_CANCEL))
                goon = false;
            else if (resObj.equals(DROP_YES)) {
                dbDropping = true;
                goon = true;
            } else {
                dbDropping = false;
                goon = true;
            }
        }
        return goon;
    }

    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        super.execute(event);
        this.checkAndSetFeatures(true);
        logEvent(this, "msg2", "Stop execute()");
    }

    public boolean getDbDropping() {
        return dbDropping;
    }
    public void setDbDropping(boolean value) {
        dbDropping = value;
    }
    /**
     * Gets two child states. UNDEF then UNINST gives true, UNINST then UNINST or UNDEF gives true,
     * and any NOT_UNINST gives false. Only the first two entries are read.
     */
    private boolean uninsFatherComponent(int[] states) {
    	// condition for which the relative uninstall feature must be switched
		boolean uninsFather = false;
		switch (states[0]) {
		case CheckedUninstallFeaturePanel.UNDEF:
			if (states[1] == CheckedUninstallFeaturePanel.UNINST) {
				uninsFather = true;
			}
			break;
		case CheckedUninstallFeaturePanel.UNINST:
			if (states[1] != CheckedUninstallFeaturePanel.NOT_UNINST) {
				uninsFather = true;
			} // else not_uninstall
			break;
		default:
		}
		return uninsFather;
	}

	/**
	 * Sets the <code>activeForUninstall</code> property of the product
	 * features and components.
	 * <ul>
	 * <li>a feature that is not installed is flagged for uninstall;
	 * <li>a component is flagged for uninstall if none of its installed
	 * children is left out of the uninstall;
	 * <li>the root is flagged for uninstall if its components are and the
	 * agent is not left out of the uninstall.
	 * </ul>
	 *
	 * @param executing
	 *            if it is <code>true</code> we are in execute()
	 *            else we are in queryExit()
	 * @return <code>true</code> if at least one installed feature is active for uninstall
	 */
    private boolean checkAndSetFeatures(boolean executing) {
        boolean dbDrop = false;
        boolean dbTemp = false;
        boolean agtOk = true;
        boolean res = false; // resul from queryExit()
        try {
            ProductService productService = (ProductService) getService("productService");
            String THE_PRODUCT_FILE = "/product.xml";
            ProductTree sl =
                productService.getSoftwareObjectTree(THE_PRODUCT_FILE);
            String root = productService.getProductTreeRoot(THE_PRODUCT_FILE);
            // Feature bean ID ad Display name, necessary for getProductBeanChildren method
            String[] props = new String[2];
            props[0] = "beanId";
            props[1] = "displayName";
            Properties p = new Properties();
            // Class filter
            p
            .put(
                    "filter.class",
                    (productFeatureClass == null ? (productFeatureClass = classForName("com.installshield.product.ProductFeature")) : productFeatureClass)
                    .getName());
            Properties[] children =
                productService.getProductBeanChildren(THE_PRODUCT_FILE,
                            root,
                                    props,
                                    p);
            // a vector of uninstall to be set up/down if all children are settled
            int[] toUninstall = new int[] { UNDEF, UNDEF };
            for (int i = 0; i < children.length; i++) {
                ProductFeature thisChild =
                        (ProductFeature) sl.getBean(children[i]
                        .getProperty("beanId"));
                // Install status 3 is the only value taken as installed here; the agent is handled
                // separately.
                if ((thisChild
                        .getInstallStatus() == 3)
                        && (!thisChild.getBeanId()
                                .equalsIgnoreCase(AGT_COMP_NAME))) {
                    // group of features
                    Properties[] subChil =
                        productService.getProductBeanChildren(THE_PRODUCT_FILE,
                                thisChild.getBeanId(), props, p);
                    // vector of uninstall boolean
                    int[] subUi = new int[] { UNDEF, UNDEF };
                    for (int j = 0; j < subChil.length; j++) {
                        ProductFeature subFet =
                                (ProductFeature) sl.getBean(subChil[j]
                                .getProperty("beanId"));
                        // A feature that is not installed is always marked for uninstall, so it
                        // does not block its parent.
                        if (subFet.getInstallStatus() == 3) {
                            if (subFet.isActiveForUninstall()) {
                                logEvent(this,
                                        "msg1",
                                        "The feature " + subFet
                                        + " is active for uninstall.");
                                subUi[j] = UNINST; // uninstall true
                                if (!executing) {
                                    res = true;
                                    // After a selected feature, the second child, index 1, is
                                    // always checked; if it is installed and selected, the drop
                                    // message is prepared.
                                    subFet =
                                            (ProductFeature) sl.getBean(
                                                    subChil[1].getProperty("beanId"));
                                    if (subFet.isActiveForUninstall()
                                        && (subFet.getInstallStatus() == 3)) {
                                        msg =
                                               LocalizedStringResolver.resolve(
                                                       "com.installshield.wizardx.i18n.InstallMessageEWI",
                                                        "db.drop");
                                        // Which flag is set depends on the position of the
                                        // component, but both lead to the same dbUninstalling
                                        // result.
                                        if (i == 0)
                                            dbDrop = true;
                                        else
                                            dbTemp = true;
                                    }
                                }
                            } else
                                subUi[j] = NOT_UNINST; // uninstall false
                        } else {
                            productService.
                            setProductBeanProperty(THE_PRODUCT_FILE,
                                                   subFet.getBeanId(),
                                    "activeForUninstall", "true");
                            subUi[j] = UNINST; // uninstall true
                        }
                    }
                    boolean uninsAdminDBFather = this.uninsFatherComponent(subUi);
                    productService.
                    setProductBeanProperty(THE_PRODUCT_FILE,
                                           thisChild.getBeanId(),
                            "activeForUninstall",
                            new Boolean(uninsAdminDBFather));
                    if (uninsAdminDBFather) {
                        toUninstall[i] = UNINST; // uninstall true
                    }
                    else toUninstall[i] = NOT_UNINST; // uninstall false
                } else if (thisChild.getBeanId().equalsIgnoreCase(AGT_COMP_NAME)) {
                    if (thisChild
                        .getInstallStatus() == 3) {
                        if (thisChild.isActiveForUninstall())
                            res = true;
                        else
                            agtOk = false;
                    } else {
                        // inisializza l'attributo
                        productService.
                        setProductBeanProperty(THE_PRODUCT_FILE,
                                               thisChild.getBeanId(),
                                "activeForUninstall", "true");
                    }
                }
            }
            if (!executing) {
                // dbUninstalling is updated only from queryExit, so execute cannot trigger the
                // drop question.
                dbUninstalling = dbDrop || dbTemp;
            }
            // The root is marked for uninstall only when both components qualify and the agent
            // does not block it; otherwise it is unmarked.
            boolean uninsRootFather = this.uninsFatherComponent(toUninstall) && agtOk;
            productService.
                setProductBeanProperty(THE_PRODUCT_FILE, root,
                        "activeForUninstall", new Boolean(uninsRootFather));
        } catch (Exception e) {
            String errMsg = "Exception: ";
            logEvent(this, "err", errMsg + e);
        }
        // Both branches return the same value; res is only set when not executing, so execute
        // always gets false.
        if (executing) // called in execute()
            return res;
        else
            return res;
    }

    /**
	 * Implementation of <code>Class.forName(java.lang.String)</code>.
	 * @param className A class name.
	 * @return The class object corresponding to the <code>className</code> argument.
	 */
	static Class classForName(String className) {
		Class c;
		try {
			c = java.lang.Class.forName(className);
		} catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
		return c;
	}
}
