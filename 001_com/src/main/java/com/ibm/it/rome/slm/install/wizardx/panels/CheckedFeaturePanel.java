/*
 * Wizard feature-selection panel for the admin and runtime parts of the product, driving feature
 * state through the product service on "/product.xml". On entry, queryEnter reads the setup type
 * and the service (initializeTreeObjects), clears every selection once on a refresh install, and
 * then sets each flag feature active only if its real feature is already installed. While the user
 * edits, the Swing view calls disableParentIfNeeded to turn off a component left with no active
 * child. queryExit will not let the user leave unless a component is active, and execute forces
 * the custom setup type and drops already installed features from the install set.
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

    /**
     * Bean ids of the two top-level parent components; every comparison against them ignores case.
     */
    private final static String ADM_COMP_NAME = "adminComponent";
    private final static String RTM_COMP_NAME = "runtimeComponent";
    
    /**
     * Wizard bean id of the setup type panel; it is spliced into $W(...) expressions and used to
     * find that panel in execute, so it must be set before queryEnter or execute run.
     */
    private String setupTypePanelId = "";

    private final static String ADM_NAME = "admin";
    private final static String ADMDB_NAME = "adminDB";
    private final static String RTM_NAME = "runtime";
    private final static String RTMDB_NAME = "runtimeDB";
    private final static String ADM_FLAG_NAME = "admFlg";
    private final static String ADMDB_FLAG_NAME = "admDBFlg";
    private final static String RTM_FLAG_NAME = "rtmFlg";
    private final static String RTMDB_FLAG_NAME = "rtmDBFlg";
    private final static String UNKNOWN_NAME = "unknown";
    /**
     * Static, so the refresh reset in queryEnter happens at most once per class load rather than
     * once per panel instance; later entries keep the user's choices.
     */
    static boolean isFirstTime = true;
    private static final int FEAT_INDEX = 0;
    /**
     * Each row pairs a feature bean id (column FEAT_INDEX) with its flag bean id; this class reads
     * only column 0.
     */
    public static final String[][] featureMatr = { { ADM_NAME, ADM_FLAG_NAME }, { ADMDB_NAME, ADMDB_FLAG_NAME },
            { RTM_NAME, RTM_FLAG_NAME }, { RTMDB_NAME, RTMDB_FLAG_NAME } };

    /**
     * Filled by initializeTreeObjects, so queryExit and disableParentIfNeeded depend on queryEnter
     * having run first; until then it holds its default null and their service calls end in the
     * catch.
     */
    private ProductService productService;
    /**
     * True when the selected setup type id equals "custom" ignoring case; only then does
     * disableParentIfNeeded act.
     */
    private boolean custom = false;
    

    /**
     * Method build.
     * 
     * @param support
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        // Registers productService as required by this panel, which the later
        // getService("productService") calls depend on.
        support.putRequiredService("productService");
    }

    /**
     * @param event
     * @return boolean
     * @see com.installshield.wizard.WizardPanel#queryExit(WizardBeanEvent)
     */
    public boolean queryExit(WizardBeanEvent event) {

        logEvent(this, "msg2", "Start queryExit()");

        // Set only when adminComponent or runtimeComponent is found active; an exception before
        // that leaves it false, so the warning is shown and false is returned.
        boolean atLeastOneFeature = false;

        try {

            String productSource = "/product.xml";
            // Retrives the product tree root
            String rootID = productService.getProductTreeRoot(productSource);

            // Children of the tree root
            String[] returnProperties = { "beanId", "displayName" };
            Properties filter = new Properties();
            // Restricts the child lookup to ProductFeature beans.
            filter.put("filter.class", ProductFeature.class.getName());
            Properties[] properties = productService.getProductBeanChildren(productSource, rootID, returnProperties,
                    filter);

            // Scan of the tree
            for (int i = 0; i < properties.length; i++) {

                // bean id (is where the analysis start from)
                String beanId = properties[i].getProperty("beanId");
                ProductFeature splash = (ProductFeature) BeanProvider.getProductTree().getBean(beanId);
                String firstLevel = splash.getBeanId();
                // Only the two parent components count; their "active" property is compared
                // through toString, so a Boolean true and the text "true" both pass.
                if ((firstLevel.equalsIgnoreCase(ADM_COMP_NAME) || firstLevel.equalsIgnoreCase(RTM_COMP_NAME))
                        && productService.getProductBeanProperty(productSource, firstLevel, "active")
                            .toString().equalsIgnoreCase("true")) {
                    atLeastOneFeature = true;

                    // Get children nodes of the father
                    productService.getProductBeanChildren(productSource, splash.getBeanId(), returnProperties,
                            filter);
                }
            }

            // debugging info
            logEvent(this, "msg1", "adminServerActive= " + resolveString("$P(admin.active)"));
            logEvent(this, "msg1", "adminDBActive= " + resolveString("$P(adminDB.active)"));
            logEvent(this, "msg1", "runtimeServerActive= " + resolveString("$P(runtime.active)"));
            logEvent(this, "msg1", "runtimeDBActive= " + resolveString("$P(runtimeDB.active)"));

        }
        catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }
        String message = "";
        // With no active component the user is warned with the noFeatureActive message, and false
        // is returned to the wizard.
        if (!atLeastOneFeature) {
            logEvent(this, "wrn", "No feature is active.");
            message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                    "noFeatureActive");
            // Message boxes appear in order to warn the user
            getWizard().getUI().displayUserMessage(
                    LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
                            "UserInputPanel.title"), message.toString(), 4);
        }

        logEvent(this, "msg2", "Stop queryExit()");
        return atLeastOneFeature;

    }

    /**
     * @param event
     * @return boolean
     * @see com.installshield.product.wizardbeans.FeaturePanel#queryEnter(WizardBeanEvent)
     */
    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");
        // The base panel is entered first, then the setup type and product service are read,
        // because the code below uses productService.
        super.queryEnter(event);
        initializeTreeObjects();
     
        // WARNING 'product' is a name of a softwarebean
        // 'productSource is the name to use to get/set properties.
        try {
            String productSource = "/product.xml";

            // $W(...)
            String isRefresh = resolveString("$W(SLMRoot.alreadyInstalled)");
            // Only on the first entry of a refresh install (SLMRoot.alreadyInstalled resolves to
            // "true") are all four features and both parents deactivated, so the tree starts with
            // nothing selected.
            if (isRefresh.equalsIgnoreCase("true") && isFirstTime) {

                isFirstTime = false;
                int matrixLen = featureMatr.length;
                // set every feature inactive
                for (int i = 0; i < matrixLen; i++) {
                    ServiceProvider.getProductService().setProductBeanProperty(productSource,
                            featureMatr[i][FEAT_INDEX], "active", new Boolean(false));
                }
                // set both parent components inactive
                ServiceProvider.getProductService().setProductBeanProperty(productSource, ADM_COMP_NAME, "active",
                        new Boolean(false));
                ServiceProvider.getProductService().setProductBeanProperty(productSource, RTM_COMP_NAME, "active",
                        new Boolean(false));
            }
            // root of the tree
            String rootID = productService.getProductTreeRoot(productSource);
            String[] returnProperties = { "beanId", "displayName" };
            Properties filter = new Properties();
            filter.put("filter.class", ProductFeature.class.getName());

            Properties[] properties = productService.getProductBeanChildren(productSource, rootID, returnProperties,
                    filter);
           
           
            // Every root child other than the two parents is treated as a flag feature, and its
            // active state follows whether the matching real feature is already installed.
            for (int i = 0; i < properties.length; i++) {
                // bean id (is where the analysis start from)
                String beanId = properties[i].getProperty("beanId");
                ProductFeature splash = (ProductFeature) BeanProvider.getProductTree().getBean(beanId);
                String firstLevel = splash.getBeanId();
                // the father are not considerated.
                if (!firstLevel.equalsIgnoreCase(ADM_COMP_NAME) && !firstLevel.equalsIgnoreCase(RTM_COMP_NAME)) {
                    // Example: bean admFlg maps to admin, so $W(admin.alreadyInstalled) is read;
                    // "true" in any case gives active true, while any other text, or a name mapped
                    // to unknown, gives false because Boolean(String) is true only for "true".
                    String realFeature = retrRealFeature(firstLevel);

                    boolean isDummyFeatureActive = new Boolean(resolveString("$W("+ realFeature+ ".alreadyInstalled)")).booleanValue();
                    ServiceProvider.getProductService().setProductBeanProperty(productSource, firstLevel, "active",
                            new Boolean(isDummyFeatureActive));
                }
                // Meeting either parent re-sets the localized display names of both parents from
                // the InstallMessage bundle.
                if (firstLevel.equalsIgnoreCase(ADM_COMP_NAME) || firstLevel.equalsIgnoreCase(RTM_COMP_NAME)) {
                    ServiceProvider.getProductService().setProductBeanProperty(productSource, ADM_COMP_NAME,
                            "localizedDisplayName",
                            LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
                                    "adminComponent.display_name"));
                    ServiceProvider.getProductService().setProductBeanProperty(productSource, RTM_COMP_NAME,
                            "localizedDisplayName",
                            LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
                                    "runtimeComponent.display_name"));

                }
            }

            // Entry is never refused: both the normal path and the catch return true.
            return true;
        }
        catch (Exception rqee) {
            logEvent(this, "err", "Exception: " + rqee);
            return true;
        }

    }

    private void initializeTreeObjects() {

        // Example: with setupTypePanelId "setupType" this resolves
        // $W(setupType.selectedSetupTypeId); a result of "Custom" makes custom true.
        String setupType = "$W(" + setupTypePanelId + ".selectedSetupTypeId)";
        String setupTypeRes = resolveString(setupType);
        custom = setupTypeRes.equalsIgnoreCase("custom");

        try {
            // A failed lookup is only logged, leaving productService as it was.
            productService = (ProductService) getService("productService");
        }
        catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }
    }

    public void disableParentIfNeeded() {
        logEvent(this, "msg2", "Start queryExit()");
        ArrayList featuresToDeactivate;
        try {
            // Outside the custom setup type nothing is changed.
            if (custom) {
                Enumeration componentList = BeanProvider.getProductTree().children(BeanProvider.getRoot());
                while (componentList.hasMoreElements()) {
                    ProductBean topLevel = (ProductBean) componentList.nextElement();
                    if (topLevel instanceof ProductFeature) {
                        String topLevelDescriptor = topLevel.getBeanId();
                        // Only the children of adminComponent and runtimeComponent are inspected;
                        // other top-level features are left alone.
                        if (topLevelDescriptor.equalsIgnoreCase(ADM_COMP_NAME)
                                || topLevelDescriptor.equalsIgnoreCase(RTM_COMP_NAME)) {
                            // componentList2 holds the children of adminComponent or runtimeComponent
                            boolean atLeastOneChild = false;

                            Enumeration componentList2 = BeanProvider.getProductTree().children(topLevel);
                            featuresToDeactivate = new ArrayList(2);

                            while (componentList2.hasMoreElements()) {
                                ProductBean subChild = (ProductBean) componentList2.nextElement();
                                if (subChild instanceof ProductFeature) {
                                    // A child counts as selected when its "active" property prints
                                    // as "true", ignoring case.
                                    if (productService.getProductBeanProperty("/product.xml",
                                            ((ProductFeature) subChild).getBeanId(), "active").toString()
                                            .equalsIgnoreCase("true")) {
                                        atLeastOneChild = true;
                                    }
                                    else {
                                        featuresToDeactivate.add(((ProductFeature) subChild).getBeanId());

                                    }

                                }
                            }

                            // Example: if neither admin nor adminDB is active,
                            // setBeanActive("adminComponent", false) is called; a single active
                            // child leaves the parent untouched.
                            if (!atLeastOneChild) {
                                setBeanActive(topLevelDescriptor, false);
                            }
                            

                        }
                    }
                }
            }
        }
        catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }
    }
    
    /**
     * Method execute.
     * 
     * @param event
     * @see com.installshield.product.wizardbeans.FeaturePanel#execute(WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        
        super.execute(event);
        
        String setupType = "$W(" + setupTypePanelId + ".selectedSetupTypeId)";
        String setupTypeRes = resolveString(setupType);
        logEvent(this, "msg1", "Selected setup type is " + setupTypeRes);
        SetupTypePanel setupTypePanel;
        try {
            // The setup type panel is looked up by setupTypePanelId and forced to "Custom", then
            // the setup type is resolved again to log the new value.
            setupTypePanel = (SetupTypePanel) getWizard().getWizardTree().findWizardBean(setupTypePanelId);
            
            setupTypePanel.setSelectedSetupTypeId("Custom");
            logEvent(this, "msg1", setupTypePanelId + " set to custom");
            
            setupType = "$W(" + setupTypePanelId + ".selectedSetupTypeId)";
            setupTypeRes = resolveString(setupType);
            logEvent(this, "msg1", "Setup Type now = " + setupTypeRes);
            
            // debugging info
            logEvent(this, "msg1", "admin.active= " + resolveString("$P(admin.active)"));
            logEvent(this, "msg1", "adminDB.active= " + resolveString("$P(adminDB.active)"));
            logEvent(this, "msg1", "runtime.active= " + resolveString("$P(runtime.active)"));
            logEvent(this, "msg1", "runtimeDB.active= " + resolveString("$P(runtimeDB.active)"));
            
            ProductService productService = (ProductService) getService("productService");
            String productSource = "/product.xml";
            int matrixLen = featureMatr.length;
            
            // checks if a feature to be installed has been installed previously.
            
            for (int i = 0; i < matrixLen; i++) {
                
                // these are the actual features to work with
                String beanId = featureMatr[i][FEAT_INDEX];
                boolean isFeatureActive = new Boolean(resolveString("$P(" + featureMatr[i][FEAT_INDEX] + ".active)"))
                        .booleanValue();
                boolean isFeatureInstalled = new Boolean(resolveString("$W(" + featureMatr[i][FEAT_INDEX]
                        + ".alreadyInstalled)")).booleanValue();
                if (isFeatureActive && isFeatureInstalled) {
                    productService.setProductBeanProperty(productSource, featureMatr[i][FEAT_INDEX], "active", "false");
                    logEvent(this, "wrn", featureMatr[i][FEAT_INDEX] + " will not be reinstalled.");
                }
            }
            
            // The empty branch keeps adminComponent as it is while admin or adminDB is still
            // active; only when both are inactive is the parent switched off.
            if ((resolveString("$P(admin.active)").equalsIgnoreCase("true") || resolveString("$P(adminDB.active)")
                    .equalsIgnoreCase("true"))) {
                
            }
            else {
                productService.setProductBeanProperty(productSource, ADM_COMP_NAME, "active", "false");
                logEvent(this, "msg1", ADM_COMP_NAME + " feature set to false");
                
            }
            // Same rule for runtimeComponent, driven by runtime and runtimeDB.
            if ((resolveString("$P(runtime.active)").equalsIgnoreCase("true") || resolveString("$P(runtimeDB.active)")
                    .equalsIgnoreCase("true"))) {
                
            }
            else {
                productService.setProductBeanProperty(productSource, RTM_COMP_NAME, "active", "false");
                logEvent(this, "msg1", RTM_COMP_NAME + " feature set to false");
                
            }
            
        }
        catch (ServiceException se) {
            logEvent(this, "err", "Service Exception: " + se);
        }
        catch (Exception ex) {
            logEvent(this, "err", "Exception: " + ex);
        }
        logEvent(this, "msg2", "Stop execute()");
        
        return;
    }

    public String getSetupTypePanelId() {
        return setupTypePanelId;
    }

    public void setSetupTypePanelId(String setupTypePanelId) {
        this.setupTypePanelId = setupTypePanelId;
    }

    /**
     * Maps a flag bean id to its real feature name ignoring case, for example RTMDBFLG to
     * runtimeDB; any other id yields "unknown".
     */
    private String retrRealFeature(String featName) {
        if (featName.equalsIgnoreCase(ADM_FLAG_NAME)) {
            return ADM_NAME;
        }
        if (featName.equalsIgnoreCase(ADMDB_FLAG_NAME)) {
            return ADMDB_NAME;
        }
        if (featName.equalsIgnoreCase(RTM_FLAG_NAME)) {
            return RTM_NAME;
        }
        if (featName.equalsIgnoreCase(RTMDB_FLAG_NAME)) {
            return RTMDB_NAME;
        }
        return UNKNOWN_NAME;
    }
    
}
