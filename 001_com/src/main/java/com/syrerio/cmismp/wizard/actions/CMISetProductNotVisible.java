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
 * <p>The CMISetProductNotVisible class contains the code to set a specific
 * product as not visible in the CM Product Registry.</p>
 *
 */
public class CMISetProductNotVisible extends WizardAction {
  /**
   * The productVersion data member holds the active version of the
   * product to set as not visible in the CM Product Registry.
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
    logEvent(this, "dbg", "Enter execute");

    try {
      // search for the product name specified in the product registry
      // and, if found, set the product to "not visible".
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

        // The early return skips the "Exit execute" log entry.
        if (registry == null) {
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
          // mark the product as not visible (state flag 2).
          if (SPBProductVersion.
              compareVersion(productVersion, product.getVersion()) == 0) {
            // Only flag 2 is set; flag 1 is left as it was, unlike in CMISetProductInstalled.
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
  } // execute(WizardBeanEvent):void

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
  } // build(WizardBuilderSupport):void
} // class
