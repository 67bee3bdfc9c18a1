/*
 * Decides whether a licensed program, given by product ID, option and minimum release, is
 * installed. evaluateTrueCondition runs the check once through prodInfo and caches the answer.
 * describe builds text from the same fields.
 */
package com.ibm.wizard.platform.as400;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;

import java.util.Dictionary;

public class as400PackagedProductInstalledProductCondition
	extends ProductBeanCondition {

    private static final String copyright = "(C) Copyright Acme Software 2000.";

    private final String ANY = "*ANY";
    private String productID;
    private String option = "*BASE";
    private String minVRM = "*ANY";
    private boolean met = false;
    private boolean ranCheck = false;

    /**
     * The first call builds prodInfo from the current productID, option and minVRM and stores
     * isInstalled in met. Later calls return met without checking again, so setter changes made
     * after that call do not affect the result.
     */
    public boolean evaluateTrueCondition() {
	if (!ranCheck)
	{
		prodInfo thisprod = new prodInfo(productID, option, minVRM);
		thisprod.retrieveInfo();
		met = thisprod.isInstalled();
		ranCheck = true;
	}

	return met;
	
    }

    /**
     * Product builder support.
     * @param support Builder support.
     */
    public void build(ProductBuilderSupport support) {

        IBMAS400PpkUtils.addDependentClasses(support);
                                  
    }

    /**
     * Returns a description of this condition.
     *
     * @return The description as a String.
     */
    public String describe() {
        String temp, pos, neg;
	pos = " must be ";
	neg = " must not be ";

	// getEvaluate() of 1 gives the "must be" wording; any other value gives "must not be".
	if (getEvaluate() == 1) {
		temp = productID + " option " + option + pos + "installed ";
	}
	else {
		temp = productID + " option " + option + neg + "installed ";
	}

	// setMinVRM upper-cases its value, so "*any" also matches ANY here. For example, "v5r1m0"
	// becomes "at release V5R1M0 or higher."
	if (minVRM.equals(ANY)) {
		temp = temp + "at any release.";
	}
	else {
		temp = temp + "at release " + minVRM + " or higher.";
	}		

	return temp;
 
    }
    
    /**
     * Gets the default name of this condition.
     *
     * @return The default name of this condition.
     */
    public String defaultName() {
	return "OS/400 Licensed Program Installed";
    }

    public String toString() {
        return defaultName();
    }


    /**
     * Each setter upper-cases its value, so a null value throws NullPointerException.
     */
    public void setProductID(String value) {
	productID = value.toUpperCase();
    }

    public String getProductID() {
	return productID;
    }

    public void setOption(String value) {
	option = value.toUpperCase();
    }

    public String getOption() {
	return option;
    }

    public void setMinVRM(String value) {
	minVRM = value.toUpperCase();
    }

    public String getMinVRM() {
	return minVRM;
    }

	public Dictionary buildCategories() {
			Dictionary buildCategories = super.buildCategories();
			buildCategories.put("os400ppk", "");
			return buildCategories;
	}
}
