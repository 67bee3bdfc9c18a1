/*
 * Holds product details as a two-level Dictionary keyed by strings, along with two string arrays
 * that can only be set.
 */
package com.ibm.license.mgmt.service.beans;

import java.util.Dictionary;

public class ProductDetailsBean {
    private String[] passportAdvantageNumbers;
    private String[] pids;
    /**
     * The outer key selects an inner Dictionary mapping string to string; if a Hashtable is
     * supplied at either level, it rejects null keys and values.
     */
    private Dictionary<String, Dictionary<String, String>> productDetails;

    public void setPassportAdvantageNumbers(String[] passportAdvantageNumbers) {
        this.passportAdvantageNumbers = passportAdvantageNumbers;
    }

    public void setPids(String[] pids) {
        this.pids = pids;
    }

    public Dictionary<String, Dictionary<String, String>> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(Dictionary<String, Dictionary<String, String>> productDetails) {
        this.productDetails = productDetails;
    }
}
