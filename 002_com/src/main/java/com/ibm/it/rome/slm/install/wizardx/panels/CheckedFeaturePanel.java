/*
 * Drives a feature-selection wizard panel over the product tree in /product.xml, which holds two
 * component beans and the four features listed in featureMatr. queryEnter must run before the
 * other steps, because it fetches the productService that queryExit and disableParentIfNeeded use
 * and reads whether the setup type is custom. The first time the product is found already
 * installed, queryEnter deactivates every feature and component, and on each entry it sets
 * root-level flag beans active from their alreadyInstalled values. queryExit refuses to leave
 * while neither component is active. execute forces the setup type to Custom, deselects features
 * that are already installed and deactivates components left with no active feature. The static
 * isFirstTime and the cached productFeatureClass are shared by every instance.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.FeaturePanel;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class CheckedFeaturePanel extends FeaturePanel implements MessagesInterface {
    //constant
    private static final String ADM_COMP_NAME = "adminComponent";
    private static final String RTM_COMP_NAME = "runtimeComponent";
    //id of the setup type panel bean
    private String setupTypePanelId = "";
    //feature bean name
    private static final String ADM_NAME = "admin";
    private static final String ADMDB_NAME = "adminDB";
    private static final String RTM_NAME = "runtime";
    private static final String RTMDB_NAME = "runtimeDB";
    //flags bean name
    private static final String ADM_FLAG_NAME = "admFlg";
    /**
     * The flag names are the root-level bean ids that queryEnter translates back to feature names
     * through retrRealFeature.
     */
    private static final String ADMDB_FLAG_NAME = "admDBFlg";
    private static final String RTM_FLAG_NAME = "rtmFlg";
    private static final String RTMDB_FLAG_NAME = "rtmDBFlg";
    //unknown feature bean name
    private static final String UNKNOWN_NAME = "unknown";
    //true until the panel is entered with the product already installed
    static boolean isFirstTime = true;
    //this field is necessary for reading the feature matrix
    private static final int FEAT_INDEX = 0;
    //pairs of feature bean name and flag bean name
    public static final String[][] featureMatr = new String[][] {{ADM_NAME, ADM_FLAG_NAME}, {ADMDB_NAME, ADMDB_FLAG_NAME}, {RTM_NAME, RTM_FLAG_NAME}, {RTMDB_NAME, RTMDB_FLAG_NAME}};
    //productService class variable
    private ProductService productService;
    /**
     * custom is use to discriminate when the user selected or left the install mode to custom mode
     */
    private boolean custom = false;
    //cached ProductFeature class, resolved lazily
    static Class productFeatureClass;
    /**
     * this method invokes the superclass's build method
     *
     */

    public void build(WizardBuilderSupport support) {
        super.build(support);
        // Registering productService as a required service at build time lets the
        // getService("productService") calls in initializeTreeObjects and execute resolve it when
        // the wizard runs.
        support.putRequiredService("productService");
    }

    /**
     * query exit method.
     * if no feature is active, a message is displayed and the panel is not allowed to exit.
     *
     */

    public boolean queryExit(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");
        //possible two value
        boolean noFeatureActiveFlag = false;
        // Despite its name, noFeatureActiveFlag becomes true when adminComponent or
        // runtimeComponent is active, and it is the value returned. An exception inside this block
        // leaves it at its last value and is only logged.
        try {
            //productFile full path name
            String THE_PRODUCT_FILE = "/product.xml";
            //Root bean ID
            String root = productService.getProductTreeRoot(THE_PRODUCT_FILE);
            //Feature bean ID and Display name, necessary for getProductBeanChildren method
            String[] props = {"beanId",
                              "displayName"};
            // The filter limits getProductBeanChildren to ProductFeature beans, and the class is
            // loaded once and cached in the static productFeatureClass. A missing class surfaces
            // as NoClassDefFoundError, which the catch (Exception) below does not intercept.
            Properties p = new Properties();
            //put filter class
            p.put(
                    "filter.class",
                    (productFeatureClass == null ? (productFeatureClass = classForName("com.installshield.product.ProductFeature")) : productFeatureClass)
                    .getName());
            // productService is assigned only in initializeTreeObjects during queryEnter. If it is
            // still null the call throws, the catch logs it, and exit is refused because the flag
            // is still false.
            Properties[] children = productService.getProductBeanChildren(THE_PRODUCT_FILE, root, props, p);
            for (int i = 0; i < children.length; i++) {
                // The returned Properties carry only beanId and displayName, so the full bean is
                // fetched from BeanProvider's tree to read its id.
                ProductFeature thisChild = (
                        ProductFeature)
                BeanProvider.getProductTree().
                        getBean(children[i].getProperty("beanId"));
                String id = thisChild.getBeanId();
                if (id.equalsIgnoreCase(ADM_COMP_NAME) || id.equalsIgnoreCase(RTM_COMP_NAME)) {
                    // The active property is compared as text, so only a value whose toString is
                    // "true" in any case counts as active.
                    if (productService.
                        getProductBeanProperty(THE_PRODUCT_FILE,id,
                         "active").toString()
                        .equalsIgnoreCase("true")) {
                        noFeatureActiveFlag = true;
                                productService.
                                getProductBeanChildren(THE_PRODUCT_FILE,
                                                       (
                                thisChild).getBeanId(),
                                                       props, p);
                    }
                }
            }
            // These four lines only log the feature states through $P(...) property substitution
            // and have no effect on the result.
            logEvent(this, "msg1",
                     "adminServerActive= " + resolveString("$P(" + ADM_NAME + ".active)"));
            logEvent(this, "msg1",
                     "adminDBActive= " + resolveString("$P(" + ADMDB_NAME + ".active)"));
            logEvent(this, "msg1",
                     "runtimeServerActive= " + resolveString("$P(" + RTM_NAME + ".active)"));
            logEvent(this, "msg1",
                     "runtimeDBActive= " + resolveString("$P(" + RTMDB_NAME + ".active)"));
        } catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }
        final String s = "";
        // With no active component, the user sees the noFeatureActive message, and the false
        // return keeps the wizard on this panel.
        if (noFeatureActiveFlag == false) {
            logEvent(this, "wrn", "No feature is active.");
            String theMsg = LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessageEWI", "noFeatureActive");
            getWizard().getUI().displayUserMessage(
                    LocalizedStringResolver.resolve(
                            "com.installshield.wizardx.i18n.WizardXResources",
                            "UserInputPanel.title"), theMsg.toString(), 4);
        }
        logEvent(this, "msg2", "Stop queryExit()");
        return noFeatureActiveFlag;
    }

    /**
     * queryEnter method.
     * The first time the panel is entered with the product already installed, all features are deactivated.
     * Each feature is then set active according to its already installed flag.
     * In any almost case the method return true
     */
    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");
        super.queryEnter(event);
        // initializeTreeObjects must run before the tree is read. It sets productService, which
        // the scan below uses, and the custom flag that disableParentIfNeeded reads.
        initializeTreeObjects();
        try {
            //get the product full name
            final String THE_PRODUCT_FILE = "/product.xml";
            //deactivate all features the first time, if the product is already installed
            if ( (resolveString("$W(SLMRoot.alreadyInstalled)").equalsIgnoreCase("true")) && (isFirstTime)) {
                // Because isFirstTime is static and cleared here, the blanket deactivation below
                // runs only once per JVM across all instances of this panel, not on each entry.
                isFirstTime = false;
                int length = featureMatr.length;
                // FEAT_INDEX picks the feature bean name out of each featureMatr pair, and the two
                // component beans are deactivated right after, so nothing starts selected.
                for (int i = 0; i < length; i++) {
                    ServiceProvider.getProductService().
                            setProductBeanProperty(THE_PRODUCT_FILE,
                                                   featureMatr[i][FEAT_INDEX],
                                                   "active",
                                                   new Boolean(false));
                }
                ServiceProvider.getProductService().
                        setProductBeanProperty(THE_PRODUCT_FILE,
                                               ADM_COMP_NAME,
                                               "active",
                                               new Boolean(false));
                ServiceProvider.getProductService().
                        setProductBeanProperty(THE_PRODUCT_FILE,
                                               RTM_COMP_NAME,
                                               "active",
                                               new Boolean(false));
            }
            //Root bean ID
            String root = productService.getProductTreeRoot(THE_PRODUCT_FILE);
            //Feature bean ID e Display name, necessary for getProductBeanChildren method
            String[] props = {"beanId",
                              "displayName"};
            Properties p = new Properties();
            //put filter class
            p.put(
                    "filter.class",
                    (productFeatureClass == null ? (productFeatureClass = classForName("com.installshield.product.ProductFeature")) : productFeatureClass)
                    .getName());
            Properties[] children = productService.getProductBeanChildren(THE_PRODUCT_FILE, root,
                    props, p);
            for (int i = 0; i < children.length; i++) {
                // Root children other than the two components go through retrRealFeature to get a
                // feature name. new Boolean(String) makes the child active only when
                // $W(name.alreadyInstalled) resolves to "true" in any case. An id matching no flag
                // name maps to "unknown".
                ProductFeature thisChild = (
                        ProductFeature) BeanProvider.getProductTree().getBean(children[i].getProperty("beanId"));
                //get sub child's beans ID
                String id = thisChild.
                        getBeanId();
                //condition on "adminComponent" and "runtimeComponent" component bean
                if (! (id.equalsIgnoreCase(ADM_COMP_NAME) || id.equalsIgnoreCase(RTM_COMP_NAME))) {
                    //retriving real feature name
                    String realFeature = retrRealFeature(id);
                    //true or false
                    boolean featureStatus = new Boolean(resolveString("$W(" + realFeature +
                          ".alreadyInstalled)")).booleanValue();
                    //set the status
                    ServiceProvider.getProductService().
                            setProductBeanProperty(THE_PRODUCT_FILE,
                                                   id,
                                                   "active",
                                                   new Boolean(featureStatus));
                }
                // Whenever either component is met, the localized display names of both are set.
                // With both present, each name is therefore written twice with the same text.
                if (id.equalsIgnoreCase(ADM_COMP_NAME) || id.equalsIgnoreCase(RTM_COMP_NAME)) {
                    ServiceProvider.getProductService().
                            setProductBeanProperty(THE_PRODUCT_FILE,
                                                   ADM_COMP_NAME,
                                                   "localizedDisplayName",
                                                   LocalizedStringResolver.resolve(
                            "com.installshield.wizardx.i18n.InstallMessage",
                            "adminComponent.display_name"));
                    ServiceProvider.getProductService().
                            setProductBeanProperty(THE_PRODUCT_FILE,
                                                   RTM_COMP_NAME,
                                                   "localizedDisplayName",
                                                   LocalizedStringResolver.resolve(
                            "com.installshield.wizardx.i18n.InstallMessage",
                            "runtimeComponent.display_name"));
                }
            }
            // Entry is always allowed: the normal path and the exception path both return true, so
            // a failure here shows only in the log.
            return true;
        } catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }
        return true;
    }

    /**
         * Method to initialize all member field to avoid null pointer exception
         */

        private void initializeTreeObjects() {
            //init tree's objects
            custom = resolveString("$W(" + setupTypePanelId +
                                   ".selectedSetupTypeId)").equalsIgnoreCase("custom");
            // custom is true only when the panel named by setupTypePanelId reports the setup type
            // id "custom", in any case. It is refreshed only here, that is on each queryEnter.
            try {
                // If getService fails, the error is logged and productService keeps whatever value
                // it had before, which is null on the first entry.
                productService = (ProductService) getService("productService");
            } catch (Exception e) {
                String errMsg = "Exception: ";
                logEvent(this, "err", errMsg + e);
            }
        }

        /**
         *  Method to disable a component if none of its children is active
         *
         */

        public void disableParentIfNeeded() {
            logEvent(this, "msg2", "Start queryExit()");
            try {
                // Nothing is changed unless the setup type was custom when queryEnter last ran.
                if (custom == true) {
                    // Only ProductFeature children of the root whose id is adminComponent or
                    // runtimeComponent are examined; every other child is skipped.
                    Enumeration childs = BeanProvider.getProductTree().children(BeanProvider.
                            getRoot());
                    while (childs.hasMoreElements() == true) {
                        ProductBean thisCh = (ProductBean) childs.nextElement();
                        if (! (thisCh instanceof ProductFeature)) {
                            continue;
                        }
                        String id = ( (ProductFeature) thisCh).
                                getBeanId();
                        if (! (id.equalsIgnoreCase(ADM_COMP_NAME) ||
                               id.equalsIgnoreCase(RTM_COMP_NAME))) {
                            continue;
                        }
                        //group of feature
                        Enumeration subset = BeanProvider.getProductTree().children(thisCh);
                        // Despite its name, emptyGroup becomes true as soon as one ProductFeature
                        // child of the component has active equal to "true".
                        boolean emptyGroup = false;
                        ArrayList toKill = new ArrayList(2);
                        while (subset.hasMoreElements()) {
                            ProductBean thisBen = (ProductBean) subset.nextElement();
                            if (! (thisBen instanceof ProductFeature)) {
                                continue;
                            }
                            if (productService.
                                getProductBeanProperty("/product.xml",
                                 ( (ProductFeature) thisBen).getBeanId(),
                                 "active").
                                toString().equalsIgnoreCase("true")) {
                                emptyGroup = true;
                            } else {
                                toKill.add(( (ProductFeature) thisBen).
                                           getBeanId());
                            }
                        }
                        // Example: if every ProductFeature child of adminComponent reports active
                        // other than "true", emptyGroup stays false and adminComponent is
                        // deactivated through setBeanActive. A component with no ProductFeature
                        // children is deactivated the same way.
                        if (emptyGroup == false) {
                            setBeanActive(id, false);
                        }
                    }
                }
            } catch (Exception e) {
                String errMsg = "Exception: ";
                logEvent(this, "err", errMsg + e);
            }
        }

	/**
         * execute method
         *
         */

        public void execute(WizardBeanEvent event) {
            logEvent(this, "msg2", "Start execute()");
            super.execute(event);
            String selectedSetupType = resolveString("$W(" +
                    setupTypePanelId +
                    ".selectedSetupTypeId)");
            logEvent(this, "msg1",
                     "Selected setup type is " +
                     selectedSetupType);
            try {
            // The setup type panel is looked up by setupTypePanelId and forced to Custom. If the
            // bean is missing or is not a SetupTypePanel, the exception skips every remaining step
            // of this block and is only logged.
            SetupTypePanel c = (SetupTypePanel)
                getWizard().getWizardTree().
                findWizardBean(this.setupTypePanelId);
            c.setSelectedSetupTypeId("Custom");
            logEvent(this, "msg1", this.setupTypePanelId + " set to custom");
            selectedSetupType = resolveString("$W(" + this.setupTypePanelId + ".selectedSetupTypeId)");
            logEvent(this, "msg1", "Setup Type now = " + selectedSetupType);
            logEvent(this, "msg1",
                     "admin.active= " + resolveString("$P(" + ADM_NAME + ".active)"));
            logEvent(this, "msg1",
                     "admin.active= " + resolveString("$P(" + ADMDB_NAME + ".active)"));
            logEvent(this, "msg1",
                     "runtime.active= " + resolveString("$P(" + RTM_NAME + ".active)"));
            logEvent(this, "msg1",
                     "runtimeDB.active= " + resolveString("$P(" + RTMDB_NAME + ".active)"));
            ProductService service =
                    (ProductService) getService(
                            "productService");
            final String THE_PRODUCT_FILE = "/product.xml";
            {
                int length = this.featureMatr.length;
                // Each feature that is both selected and already installed is deselected so that
                // it is not installed again. Example: admin active with $W(admin.alreadyInstalled)
                // "true" sets admin.active to "false" and logs a warning, while admin active but
                // not installed stays selected.
                for (int i = 0; i < length; ++i) {
                    String featureId = this.featureMatr[i][0];
                    boolean enabledFeature = new Boolean(resolveString("$P(" + this.featureMatr[i][0] +
                        ".active)")).booleanValue();
                    boolean alreadyInstallFeature = new Boolean(
                            resolveString(
                                            "$W(" +
                                            this.featureMatr[i][0] + ".alreadyInstalled)")).
                            booleanValue();
                    if (enabledFeature && alreadyInstallFeature) {
                        service.setProductBeanProperty(THE_PRODUCT_FILE, this.featureMatr[i][0] ,
                                "active", "false");
                        logEvent(this, "wrn", this.featureMatr[i][0] + " will not be reinstalled.");
                    }
                }
            }
            // This check must follow the loop above because it reads the states after already
            // installed features were deselected. Example: admin active and already installed,
            // adminDB inactive; the loop clears admin, both are then inactive, and adminComponent
            // is deactivated. The runtime pair below is handled the same way.
            if ( (!resolveString("$P(" + ADM_NAME + ".active)").
                  equalsIgnoreCase("true")) &&
                (!resolveString("$P(" + ADMDB_NAME + ".active)").
                 equalsIgnoreCase("true"))) {
                service.setProductBeanProperty(THE_PRODUCT_FILE,
                                               ADM_COMP_NAME,
                                               "active",
                                               "false");
                logEvent(this, "msg1",
                         "adminComponent feature set to false");
            }
            if ( (!resolveString("$P(" + RTM_NAME + ".active)").
                  equalsIgnoreCase("true")) &&
                (!resolveString("$P(" + RTMDB_NAME + ".active)").
                 equalsIgnoreCase("true"))) {
                service.setProductBeanProperty(THE_PRODUCT_FILE,
                                               RTM_COMP_NAME,
                                               "active",
                                               "false");
                logEvent(this, "msg1",
                         "runtimeComponent feature set to false");
            }
        } catch (ServiceException fe) {
            // ServiceException is caught ahead of the general handler only to label the log entry
            // differently; in both cases execute logs and then finishes normally.
            String errMsg = "Service Exception: ";
            logEvent(this, "err", errMsg + fe);
        } catch (Exception e) {
            String errMsg = "Exception: ";
            logEvent(this, "err", errMsg + e);
        }
        logEvent(this, "msg2", "Stop execute()");
    }

    /**
 * @return String
 */
public String getSetupTypePanelId() {
	return setupTypePanelId;
}

/**
 * @param string
 */
public void setSetupTypePanelId(String string) {
	// The id must name a SetupTypePanel bean in the wizard tree, because execute casts the bean it
	// finds under this id to SetupTypePanel.
	setupTypePanelId = string;
}
 /**
  * Maps a flag bean name to its feature name, ignoring case, following the pairs in featureMatr.
  * Any other name, including a feature name itself, yields "unknown". Example: "RTMDBFLG" returns
  * "runtimeDB".
  */
 private String retrRealFeature(String featureFlagName ){
     if ( featureFlagName.equalsIgnoreCase(ADM_FLAG_NAME)) {
      return this.ADM_NAME;
     }
     else if ( featureFlagName.equalsIgnoreCase(ADMDB_FLAG_NAME)) {
      return this.ADMDB_NAME;
     }
     else if ( featureFlagName.equalsIgnoreCase(RTM_FLAG_NAME)) {
       return this.RTM_NAME;
     }
     else if ( featureFlagName.equalsIgnoreCase(RTMDB_FLAG_NAME)) {
       return this.RTMDB_NAME;
     }
     else return this.UNKNOWN_NAME;
}


/**
 * Implementation of <code>Class.forName(java.lang.String)</code>.
 * @param className A class name.
 * @return The class object corresponding to the <code>className</code> argument.
 */
static Class classForName(String className) {
	Class aClass;
	try {
		aClass = java.lang.Class.forName(className);
	} catch (ClassNotFoundException __exception) {
		// The checked ClassNotFoundException is rethrown as NoClassDefFoundError, which is an
		// Error rather than an Exception, so the callers' catch (Exception) blocks do not absorb
		// it.
		throw new NoClassDefFoundError(__exception.getMessage());
	}
	return aClass;
}
}
