package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;
import com.syrerio.cmismp.util.SPBProductVersion;

/**
 *
 * <p>The CMISetProductInstalled class contains the code to set a specific
 * product as installed in the CM Product Registry.</p>
 *
 */
public class CMISetProductInstalled extends WizardAction {
  /**
   * The productVersion data member holds the active version of the
   * product to set as installed in the CM Product Registry.
   *
   * @see String
   */
  private String productVersion = null;

  /**
   * The productName data member holds the active product name.
   *
   * @see String
   */
  private String productName = null;

  /**
   * The _COPYRIGHT_ data member holds the copyright string.
   * <p>do NOT translate</p>
   *
   * @see String
   */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. " +
    "All Rights Reserved.\nUS Government Users Restricted " +
    "Rights - Use, duplication or\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.\n\n";

  /**
   * The _execute_ method for the CM product builder bean.
   *
   * @param       event  Event that causes execution or method.
   */
  public void execute(WizardBeanEvent event) {
    // The method does nothing when the registry cannot be fetched or created, when the product is
    // not listed, or when the version differs.
    logEvent(this, "dbg", "Enter execute");

    try {
      // search for the product name specified in the product registry
      // and, if found, set the product to "installed"
      ProductRegistryInterface registry = null;

      // get the product registry service
      GenericCustomService regSvc =
          (GenericCustomService)getService("ProductRegistryService");
      logEvent(this, "dbg", "Got ProductRegistryService");

      // get the product registry instance
      registry =
          (ProductRegistryInterface)regSvc.invokeMethod(
              "getProductRegistry",
              new Class[] { },
              new Object[] { });

      // A missing registry is created instead of failing, so this action can run before any
      // product has been registered.
      if (registry != null) { // if found, use it.
        logEvent(this, "dbg",
                 "Got registry instance: " + registry.toString());
      } else { // otherwise, need to create it.
        logEvent(this, "dbg", "Creating registry");
        registry =
            (ProductRegistryInterface)regSvc.invokeMethod("createRegistry",
            new Class[] { },
            new Object[] { });

        if (registry == null) {
          // The early return skips the "Exit execute" log entry.
          return; // registry could not be created
        } else {
          logEvent(this, "dbg",
                   "Created registry instance: " + registry.toString());
        }
      }

      ProductInfoList             prodList;
      final int                   NOT_FOUND = -1;

      // Get the list of products. If the list is not empty ...
      prodList = registry.getProductInfoList();
      if (prodList != null) {
        // Search for the product. If found ...
        int idx = prodList.indexOf(productName);
        // Only the first entry matched by indexOf is changed.
        if (idx > NOT_FOUND) {
          ProductInfo       product = (ProductInfo)prodList.get(idx);

          // If the input version matches the registered version,
          // set the product's state flags 1 and 2.
          if (SPBProductVersion.
              compareVersion(productVersion, product.getVersion()) == 0) {
            // Setting flag 1 as well as flag 2 is what distinguishes this action from
            // CMISetProductNotVisible, which sets flag 2 only.
            product.getState().set(1L);
            product.getState().set(2L);
          }
        } // endif (idx > NOT_FOUND)
      } // endif (prodList != null)
    } catch (Exception ex) {
      // Any failure is logged and swallowed, so the wizard continues even if the registry was not
      // updated.
      logEvent(this, "err",
               ExceptionHelper.convertStackTraceToString(ex));
    }

    logEvent(this, "dbg", "Exit execute");
  } // execute(WizardBeanEvent)

  public String getProductVersion() {
    return (productVersion);
  }

  public void setProductVersion(String version) {
    productVersion = version;
  }

  public String getProductName() {
    return (productName);
  }

  public void setProductName(String name) {
    productName = name;
  }

  public void build(WizardBuilderSupport support) {
    super.build(support);
  } // build(WizardBuilderSupport)
} // class
