/*
 * Install-wizard feature panel that decides which product features, and their two root components
 * (administration and runtime), are marked active in the product tree held by the product service.
 * On entry it reads the chosen setup type, clears all selections once for an already installed
 * product, and sets each non-component root feature from its already-installed wizard value. On
 * exit it refuses to continue unless a root component is active, and under the typical setup it
 * activates every child of an active component. Execute then forces the setup type to custom and
 * deselects features that are already installed, dropping a component when both of its features
 * are off.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.FeaturePanel;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * <p>
 * Description: The panel checks if any feature has already been installed before.
 * </p>
 */

public class CheckedFeaturePanel extends FeaturePanel implements
    com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface {
	
  /** Name of Administration server component
   */
  private static final String ADM_COMP_NAME = "adminComponent";
  /** Name of Runtime server component
   */
  private static final String RTM_COMP_NAME = "runtimeComponent";
  /** Id of an optional SetupTypePanel
   */
  private String setupTypePanelId = "";
  /** The symbolic name of the Administration Server feature
   */
  private static final String ADM_NAME = "admin";
  /** The symbolic name of the Administration DB feature
   */
  private static final String ADMDB_NAME = "adminDB";
  /** The symbolic name of the Runtime Server feature
   */
  private static final String RTM_NAME = "runtime";
  /** The symbolic name of the Runtime DB feature
   */
  private static final String RTMDB_NAME = "runtimeDB";
  /** Flag name of the Administration Server feature
   */
  private static final String ADM_FLAG_NAME = "admFlg";
  /** Flag name of the Administration DB feature
   */
  private static final String ADMDB_FLAG_NAME = "admDBFlg";
  /** Flag name of the Runtime Server feature
   */
  private static final String RTM_FLAG_NAME   = "rtmFlg";
  /** Flag name of the Runtime DB feature
   */
  private static final String RTMDB_FLAG_NAME = "rtmDBFlg";
  /** Label of the unknown feature.
   */
  private static final String UNKNOWN_NAME = "unknown";

  /** True until the features have been reset on the first queryEnter()
   * of an already installed product.
   */
  static boolean isFirstTime = true;

  /** Column of featureMatr holding the feature name.
   */
  private static final int FEAT_INDEX = 0;

  /**
   * Set from the selected setup type in initializeTreeObjects(); at most one of custom and typical
   * is true, and both stay false for any other type.
   */
  private boolean custom = false;
  private boolean typical = false;
  /**
   * Fetched on each queryEnter() by initializeTreeObjects(); queryExit() and
   * disableParentIfNeeded() read this field, so they depend on queryEnter() having run first,
   * while execute() fetches its own local copy.
   */
  private com.installshield.product.service.product.ProductService productService;

  /**
   * One row per installable feature: column 0 holds the product-bean id and column 1 its flag
   * name; this class reads only column 0, looping over the rows to reset or deselect features.
   */
  public static final String[][] featureMatr = { {
      ADM_NAME, ADM_FLAG_NAME
  }
  , {
      ADMDB_NAME, ADMDB_FLAG_NAME
  }
  , {
      RTM_NAME, RTM_FLAG_NAME
  }
  , {
      RTMDB_NAME, RTMDB_FLAG_NAME
  }
  };

  /**
   * build function
   *
   * @param builder The WizardBuilderSupport
   */
  public void build(WizardBuilderSupport builder) {
    // The parent registers its own requirements first; productService is then declared to the
    // builder so that the later getService("productService") lookups have it available.
    super.build(builder);
	builder.putRequiredService("productService");
  }

  /**
   * Checks that at least one root component is active; with the typical
   * setup all its children are activated.
   */
  public boolean queryExit(WizardBeanEvent evt) {
    logEvent(this, "msg2", "Start queryExit()");
    // Becomes true on the first active root component; if an exception is thrown before one is
    // found it stays false, which then blocks leaving the panel.
    boolean atLeastOneActive = false;
    try {
      String applicationID = new String("/product.xml");
      String rootId = productService.getProductTreeRoot(applicationID);
      String []getProps = new String[2];
      getProps[0] = "beanId";
      getProps[1] = "displayName";
      java.util.Properties props = new java.util.Properties();
	    // Restricts the child query to ProductFeature beans; the Class object is loaded once
	    // through classForName and cached in the static productFeatureClass.
	    props.put("filter.class", (productFeatureClass==null ? (productFeatureClass = CheckedFeaturePanel.classForName("com.installshield.product.ProductFeature")) : productFeatureClass).getName());
	    java.util.Properties[] children = productService.getProductBeanChildren(applicationID, rootId, getProps, props);
      
      // Only the two root components are examined here; other top-level features are skipped.
      for (int i=0; i<children.length; i++) {
        ProductFeature parent = (ProductFeature)BeanProvider.getProductTree().getBean( children[i].getProperty("beanId"));
        String rootFeature = parent.getBeanId();
        //is a root feature?
        if (rootFeature.equalsIgnoreCase( ADM_COMP_NAME) ||
            rootFeature.equalsIgnoreCase( RTM_COMP_NAME)) {
          // The property value is compared as a string, so any value other than "true" (case
          // ignored) skips this component.
          if (!productService.getProductBeanProperty(applicationID, rootFeature, "active").toString().equalsIgnoreCase("true"))
              continue;
          //A root feature is active.
          atLeastOneActive = true;
          //Get the subtree of parent
          java.util.Properties[] childrenOfComponent = productService.getProductBeanChildren(applicationID, parent.getBeanId(), getProps, props);
          // With the typical setup, every child feature of an active component is switched on,
          // overriding individual selections; other setup types leave the children as they are.
          if (typical) {
            for (int k=0; k<childrenOfComponent.length; k++) {
              ProductFeature son = (ProductFeature)BeanProvider.getProductTree().getBean( childrenOfComponent[k].getProperty("beanId"));
              productService.setProductBeanProperty(applicationID, son.getBeanId(), "active", "true");
            }
        	  logEvent(this, "msg1", "The feature " + parent + " is active.");
          }
        }
      }
      // Each $P(...) reference resolves the current active property of a feature bean; the values
      // are only logged.
      logEvent(this, "msg1", "adminServerActive= " + resolveString("$P(admin.active)"));
      logEvent(this, "msg1", "adminDBActive= " + resolveString("$P(adminDB.active)"));
      logEvent(this, "msg1", "runtimeServerActive= " + resolveString("$P(runtime.active)"));
      logEvent(this, "msg1", "runtimeDBActive= " + resolveString("$P(runtimeDB.active)"));
    }
    catch (Exception e) {
      logEvent(this, "err", "Exception: " + e);
    }
    String msg = new String();
    // With no active component a localized warning is shown and false is returned, so the wizard
    // stays on this panel.
    if (!atLeastOneActive) {
      logEvent(this, "wrn", "No feature is active.");
      msg = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "noFeatureActive");
      getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), msg.toString(), 4);
    }

    logEvent(this, "msg2", "Stop queryExit()");
    return atLeastOneActive;
  }

  /**
   * queryEnter() method comment.
   *
   * This method is called whenever the user tries to move into this wizard
   * panel. Each feature is set active according to whether it is
   * already installed.
   */
  public boolean queryEnter(com.installshield.wizard.WizardBeanEvent evt) {
    logEvent(this, "msg2", "Start queryExit()");
    // The parent's result is ignored; this panel always allows entry by returning true.
    super.queryEnter(evt);
    // Must run before the tree is touched, because it sets typical and custom from the setup-type
    // panel and fetches productService, and both are used below.
    initializeTreeObjects();
    try {
      String applicationID = new String("/product.xml");
      // On the first entry for an already installed product, all four features and both components
      // are deactivated. isFirstTime is static, so later entries (for example after Back then
      // Next) and other instances in the same run skip this reset and keep the user's changes.
      if (resolveString("$W(SLMRoot.alreadyInstalled)").equalsIgnoreCase("true")
          && isFirstTime) {
        isFirstTime = false;
        int size = featureMatr.length;
        for (int i = 0; i < size; i++) {
          ServiceProvider.getProductService().setProductBeanProperty(applicationID, featureMatr[i][FEAT_INDEX], "active", new Boolean(false));
        }
        ServiceProvider.getProductService().setProductBeanProperty(applicationID, "adminComponent", "active", new Boolean(false));
        ServiceProvider.getProductService().setProductBeanProperty(applicationID, "runtimeComponent", "active", new Boolean(false));
      }
      String rootId = productService.getProductTreeRoot(applicationID);
      String []getProps = new String[2];
      getProps[0] = "beanId";
      getProps[1] = "displayName";
      java.util.Properties props = new java.util.Properties();
      props.put("filter.class", (productFeatureClass==null ? (productFeatureClass = CheckedFeaturePanel.classForName("com.installshield.product.ProductFeature")) : productFeatureClass).getName());
      java.util.Properties[] children = productService.getProductBeanChildren(applicationID, rootId, getProps, props);

      for (int i=0; i<children.length; i++) {
        ProductFeature parent = (ProductFeature)BeanProvider.getProductTree().getBean( children[i].getProperty("beanId"));
        String rootFeature = parent.getBeanId();
        // Each root child that is not a component takes its active state from the wizard variable
        // "<name>.alreadyInstalled", with the name produced by retrRealFeature(). Boolean parsing
        // yields true only for "true" (case ignored), so anything else leaves the feature
        // inactive.
        if ( !rootFeature.equalsIgnoreCase( ADM_COMP_NAME) &&
        	  !rootFeature.equalsIgnoreCase( RTM_COMP_NAME)) {
        	String realFeature = retrRealFeature(rootFeature);
          boolean alreadyInstalled = new Boolean(resolveString("$W(" + realFeature + ".alreadyInstalled)")).booleanValue();
          ServiceProvider.getProductService().setProductBeanProperty(applicationID, rootFeature, "active", new Boolean(alreadyInstalled));
        }  

        // Whenever either component is found, the display names of both components are set, using
        // the typical message keys or the plain ones according to the setup type.
        if (rootFeature.equalsIgnoreCase( ADM_COMP_NAME) ||
            rootFeature.equalsIgnoreCase( RTM_COMP_NAME) ) {
          if (typical) {
            ServiceProvider.getProductService().setProductBeanProperty(applicationID,
                    "adminComponent",
                    "localizedDisplayName",
                    com.installshield.util.LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessage",
                        "adminComponent.display_name_typical"));
            ServiceProvider.getProductService().setProductBeanProperty(applicationID,
                    "runtimeComponent",
                    "localizedDisplayName",
                    com.installshield.util.LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessage",
                        "runtimeComponent.display_name_typical"));          
          }
          else {
            ServiceProvider.getProductService().setProductBeanProperty(applicationID,
                "adminComponent",
                "localizedDisplayName",
                com.installshield.util.LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage",
                    "adminComponent.display_name"));
        ServiceProvider.getProductService().setProductBeanProperty(applicationID,
                "runtimeComponent",
                "localizedDisplayName",
                com.installshield.util.LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage",
                    "runtimeComponent.display_name"));
          }
        }
      }
    } catch (Exception e) {
      // Any failure is logged and entry still goes ahead.
      logEvent(this, "err", "Exception: " + e);
    }
    return true;
  }

  /**
   * Initialize properties of the class.
   */
  private void initializeTreeObjects () {
    // setupTypePanelId must name the setup-type wizard bean; its selectedSetupTypeId is read
    // through $W(...) resolution.
    String selectedType = resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)");
    // Case is ignored, so "Typical" and "typical" both select the typical path; any other id
    // leaves both flags false.
    typical = selectedType.equalsIgnoreCase("typical");
    custom = selectedType.equalsIgnoreCase("custom");
	try {
		// A failed lookup is only logged, so productService keeps its previous value, which is
		// null before the first successful lookup.
		productService = (com.installshield.product.service.product.ProductService) getService("productService");
	} catch (Exception e) {
	  logEvent(this, "err", "Exception: " + e);		
	}
  }

  /**
   * With the custom setup, deactivates each root component
   * that has no active child feature.
   */
  public void disableParentIfNeeded () {
    logEvent(this, "msg2", "Start queryExit()");
    try {
      // Does nothing unless the last initializeTreeObjects() call recorded the custom setup.
      if (custom) {
        // Walks the product tree from BeanProvider instead of using the service's child queries,
        // and considers only the two root components.
        java.util.Enumeration children =  BeanProvider.getProductTree().children(BeanProvider.getRoot());
        while (children.hasMoreElements()) {
          ProductBean parent = (ProductBean) children.nextElement();
          if (parent instanceof ProductFeature) {
            String rootFeature = parent.getBeanId();
            //is a root feature?
            if (!rootFeature.equalsIgnoreCase( ADM_COMP_NAME) &&
                !rootFeature.equalsIgnoreCase( RTM_COMP_NAME)  ) {
              continue;
            }
            // A component stays active if any of its child features reports "true" for active; for
            // example, admin false and adminDB true keep adminComponent active.
            boolean atLeastOneSonActive = false;
            java.util.Enumeration children2 =  BeanProvider.getProductTree().children(parent);
            java.util.ArrayList featsToBeChecked = new java.util.ArrayList(2);
            while (children2.hasMoreElements()) {
              ProductBean son = (ProductBean) children2.nextElement();
              if (son instanceof ProductFeature) {
                if (productService.getProductBeanProperty("/product.xml", ((ProductFeature)son).getBeanId(), "active").toString().equalsIgnoreCase("true")) {
                  atLeastOneSonActive = true;
                }
                else {
                  featsToBeChecked.add( ((ProductFeature)son).getBeanId());
                }
              }
            }
            // setBeanActive only deactivates here; this method never switches a component on.
            if (!atLeastOneSonActive) {
              //no active child: deactivate the root
              setBeanActive(rootFeature, false);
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
   * Switches the setup type to custom and skips features
   * that are already installed.
   */
  public void execute(WizardBeanEvent evt) {
    logEvent(this, "msg2", "Start execute()");
    super.execute(evt);
    // Read before the switch only so that the type the user had chosen can be logged.
    String selectedType = resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)");
    logEvent(this, "msg1", "Selected setup type is " + selectedType );
    try {
      SetupTypePanel setupTypePanel;
      setupTypePanel = (SetupTypePanel) getWizard().
          getWizardTree().findWizardBean(setupTypePanelId);
      // Switches the setup-type panel to custom before any deselection; the next lines resolve the
      // type again and log it to show the change.
      setupTypePanel.setSelectedSetupTypeId("Custom");
      logEvent(this, "msg1", setupTypePanelId + " set to custom");
      selectedType = resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)");
      logEvent(this, "msg1", "Setup Type now = " + selectedType);

      logEvent(this, "msg1", "admin.active= " + resolveString("$P(admin.active)"));
      logEvent(this, "msg1", "admin.active= " + resolveString("$P(adminDB.active)"));
      logEvent(this, "msg1", "runtime.active= " + resolveString("$P(runtime.active)"));
      logEvent(this, "msg1", "runtimeDB.active= " + resolveString("$P(runtimeDB.active)"));

      // A local productService is fetched, so execute() does not depend on queryEnter() having set
      // the field.
      ProductService productService = (ProductService) getService("productService");
      String applicationID = new String("/product.xml");
      int size = featureMatr.length;
      // A feature is deselected only when it is both active and already installed. For example,
      // admin is active and $W(admin.alreadyInstalled) is "true", so admin becomes inactive, while
      // an active runtime that is not yet installed stays selected.
      for (int i = 0; i < size; i++) {
        String feature = featureMatr[i][FEAT_INDEX];
        boolean active = new Boolean(resolveString("$P(" + featureMatr[i][FEAT_INDEX] + ".active)")).booleanValue();
        boolean alreadyInstalled = new Boolean(resolveString("$W(" + featureMatr[i][FEAT_INDEX] + ".alreadyInstalled)")).booleanValue();
        if ( active && alreadyInstalled) {
          productService.setProductBeanProperty(applicationID, featureMatr[i][FEAT_INDEX], "active", "false");
          logEvent(this, "wrn", featureMatr[i][FEAT_INDEX] + " will not be reinstalled.");
        }
      }
      // Runs after the loop so that it sees the deselections: adminComponent is turned off only
      // when neither admin nor adminDB is still active, and the runtime pair below follows the
      // same rule.
      if ( !resolveString("$P(admin.active)").equalsIgnoreCase("true")
          && !resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) {
        productService.setProductBeanProperty(applicationID, "adminComponent", "active", "false");
        logEvent(this, "msg1", "adminComponent feature set to false");
      }
      if ( !resolveString("$P(runtime.active)").equalsIgnoreCase("true")
          && !resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) {
        productService.setProductBeanProperty(applicationID, "runtimeComponent", "active", "false");
        logEvent(this, "msg1", "runtimeComponent feature set to false");
      }
    }
    catch (com.installshield.wizard.service.ServiceException e) {
      // Service failures and all other exceptions are only logged, so a failure part-way through
      // leaves the earlier deselections in place.
      logEvent(this, "err", "Service Exception: " + e);
    }
    catch (java.lang.Exception e) {
      logEvent(this, "err", "Exception: " + e);
    }
    logEvent(this, "msg2", "Stop execute()");
  }

  public String getSetupTypePanelId() {
    return setupTypePanelId;
  }

  /**
   * Must be set before the panel is entered or executed, because every setup-type lookup builds
   * its $W(...) reference from this id.
   */
  public void setSetupTypePanelId (String id) {
    setupTypePanelId = id;
  }

  /**
   * Returns the real  feature' name associated to the input string.
   * @param iStr The name to be converted.
   * @return The component name.
   */
  private String retrRealFeature( String iStr) {
    // Maps each of the four flag names, ignoring case, to its feature name; for example "RTMFLG"
    // gives "runtime", and any other input gives "unknown".
    if (iStr.equalsIgnoreCase(ADM_FLAG_NAME)) {
    	return ADM_NAME;
    }
    else if (iStr.equalsIgnoreCase(ADMDB_FLAG_NAME)) {
    	return ADMDB_NAME;
    }
    else if (iStr.equalsIgnoreCase(RTM_FLAG_NAME)) {
    	return RTM_NAME;
    }
    else if (iStr.equalsIgnoreCase(RTMDB_FLAG_NAME)) {
    	return RTMDB_NAME;
    }
    
    return UNKNOWN_NAME;
  }
/**
 * Cache for the ProductFeature Class used in the filter properties; it is filled on first use and
 * shared by all instances.
 */
static Class productFeatureClass;



/**
 * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with the
 * same message, so callers need no checked-exception handling.
 */
static Class classForName(String s)
{
    try
    {
        return Class.forName(s);
    }
    catch(ClassNotFoundException ncdfe)
    {
        throw new NoClassDefFoundError(ncdfe.getMessage());
    }
}
};
