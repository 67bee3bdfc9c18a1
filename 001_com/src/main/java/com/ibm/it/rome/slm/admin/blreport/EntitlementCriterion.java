package com.ibm.it.rome.slm.admin.blreport;

/**
 * EntitlementCriterion provides some literals to be used to express selection criteria 
 * related to Entitlement relationships.
 * For example all, entitled or not entitled Components refererring to a given Customer can be
 * selected using these literals.
 */
public interface EntitlementCriterion {
    
    /**
     * Drops entitlement-related selection criteria, thus allowing all the items
     * satisfying the other selection criteria to be considered.
     */
    public static final short ALL = 0;
    
    /**
     * Requires to select only the items entitled to some Customer.
     */
    public static final short ENTITLED = 1;
    
    /**
     * Requires to select only the items not entitled to some Customer.
     */
    public static final short NOT_ENTITLED = 2;
}
