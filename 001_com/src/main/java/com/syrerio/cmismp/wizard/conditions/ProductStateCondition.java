/*
 * Abstract base for conditions on an SPB product's registry entry. evaluateTrueCondition gets the
 * "ProductRegistryService" custom service and calls its getProductRegistry method. It then finds
 * the product by name in the registry's info list and requires both checkVersion and the subclass
 * hook isStateMatched to pass. The name, version and versionNumberMustBe values are bean
 * properties that must be set before evaluation. A null registry counts as a match, while any
 * exception is logged and gives false.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;
import com.syrerio.cmismp.util.ProductStateInterface;
import com.syrerio.cmismp.util.SPBProductVersion;

/**
 * WizardBeanCondition that is true when the SPB product is in the state checked by
 * the subclass and its version matches the configured version rule.
 */
   
public abstract class ProductStateCondition extends WizardBeanCondition {
 
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                           "5724-C06\n" +
                                           "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

    /**
     * Version rule code. 1 skips the check; 2, 3 and 4 require the configured version's compareTo
     * result to be negative, positive or zero; any other code fails when a version is configured.
     */
    private int versionNumberMustBe = 1; // 1: no version check
    private String spbProductName;
    private String spbProductVersion;


/**
 * Subclasses map the product's state object to true or false, for example by calling match with a
 * fixed state code.
 */
protected abstract boolean isStateMatched(ProductStateInterface pi);
/** 
Looks up the product in the product registry and checks its version and state.
@return <code>true</code> if the product matches, or if no registry is available.
*/
public boolean evaluateTrueCondition() {
    boolean match = false;
    try {
        logEvent(this, "dbg", "Getting the ProductRegistryService instance");
        // A lookup failure raises ServiceException, and a service of another type raises
        // ClassCastException. Both are caught below and leave match false.
        GenericCustomService getService = (GenericCustomService)getWizardBean().getServices().getService("ProductRegistryService");
        logEvent(this, "dbg", "Got ProductRegistryService");
        // Calls the no-argument getProductRegistry method reflectively through the service,
        // passing empty type and argument arrays.
        ProductRegistryInterface productRegistry = (ProductRegistryInterface)
                                                getService.invokeMethod("getProductRegistry", new Class[] { }, new Object[] { });

        // no registry available: the condition is treated as met
        if(productRegistry == null) {
            match = true;
        } else {
            ProductInfoList productInfoList = productRegistry.getProductInfoList();
            logEvent(this, "dbg", "Got products list obj: " + productInfoList);
            logEvent(this, "dbg", "Products: " + productRegistry.getProductsID() );
            // A negative index leaves match false, so a product missing from the list fails the
            // condition.
            int location = productInfoList.indexOf(spbProductName);
            if(location > -1) {
                ProductInfo spbProductInfo = (ProductInfo)productInfoList.get(location);
                if(spbProductInfo != null) {
                     logEvent(this, "dbg", "Found product: " + spbProductInfo.getName() + " (ver. " + spbProductInfo.getVersion() + ')');
                     logEvent(this, "dbg", "comparing with version: " + spbProductVersion);
                     // With &&, isStateMatched is not called when the version rule fails.
                     match = checkVersion(spbProductInfo.getVersion(), this.versionNumberMustBe) && isStateMatched(spbProductInfo.getState());
                }
            }
        }
    } catch(ServiceException sEx) {
            logEvent(this, "err", "Could not get the ProductRegistryService!");
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sEx));
    } catch (Exception ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
    }

    logEvent(this, "dbg", "Product State Condition is " + ((match) ? "TRUE" : "FALSE"));
    return match;
}
/**
 * Takes the product's registered version and the rule code, and compares it with the configured
 * spbProductVersion field.
 */
private boolean checkVersion( String spTagVersion, int versionNumberMustBe ) {
    boolean result = true;

    // match type 1, or no configured version, skips the version check
    if(versionNumberMustBe == 1 ||
            spbProductVersion == null || "".equals(spbProductVersion.trim())) {
        result = true;
    } else {
        try {
            // If parsing or compareTo throws, the catch only logs, so result keeps its initial
            // true and the version rule passes.
            SPBProductVersion productVersion = new SPBProductVersion( spbProductVersion );
            int iCompareResult = productVersion.compareTo( spTagVersion );
            // For example, with rule 4 the check passes only when compareTo returns 0.
            switch( versionNumberMustBe ) {
            case 2: result = iCompareResult < 0; break;

            case 3: result = iCompareResult > 0; break;

            case 4: result = iCompareResult == 0; break;

            // Codes outside 2 to 4 fail the check, but only when a non-blank version is
            // configured, because code 1 and blank versions return earlier.
            default: result = false;
            }
        } catch( Exception e ) {
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString( e ) );
        }
    }
    return result;
}

public void setSpbProductName(String spbProductName) { 
    this.spbProductName = spbProductName; 
}
public String getSpbProductName() { 
    return this.spbProductName; 
}

public void setSpbProductVersion(String productVersion) { 
    this.spbProductVersion = productVersion; 
}
public String getSpbProductVersion() { 
    return this.spbProductVersion; 
}
/**
 * No range check here; out-of-range codes are handled by checkVersion's default branch.
 */
public void setVersionNumberMustBe(int value) { 
    this.versionNumberMustBe = value; 
}
public int getVersionNumberMustBe() { 
    return this.versionNumberMustBe; 
}

public void build(WizardBuilderSupport support) {
    super.build(support);
}
}
