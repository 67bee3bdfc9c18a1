package com.ibm.it.rome.slm.action.policy;

/**
 * Administrator application policy manager.
 */

public class AdPolicyManager extends AbstractPolicyManager {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";
    
    /**
     * Administration context policy maps from context key to collection of 
     * <code>Policies</code> applying to that context. Keys are passed to <code>getPolicies</code>
     * method to resolve current set of <code>Policies</code> to be applied to <code>DataModel</code>s
     * or <code>Dialogs</code>. 
     */
    private static final PolicyMap[] policyMap 
		= new PolicyMap[]{

			new PolicyMap( 	"InventoryProductSelection",
							new Policy[]{HIDING_POLICY_INSTALL_BY_COMPUTERS} ),

			new PolicyMap( 	"InventoryTimeRangeSelection",
							new Policy[]{HIDING_POLICY_INSTALL_BY_COMPUTERS} ),

			new PolicyMap( 	"InventoryReport",
							new Policy[]{HIDING_POLICY_INSTALL_BY_COMPUTERS} )

						};


    protected static PolicyManager instance = null;

    /**
     * Private constructor of singleton.
     */
    private AdPolicyManager(){
            super();
    }

    public static final PolicyManager getInstance(){
            
            // Double-checked lazy creation; the lock is taken only while instance is still null.
            if(instance == null)
                synchronized( AdPolicyManager.class ){
                    if(instance == null)
                        instance = new AdPolicyManager();
                }
    
            return instance;
    }

    /**
     * <B>Implementation of the abstract parent.</B><P>
     */
    protected AbstractPolicyManager.PolicyMap[] getPolicyMap() {
            return policyMap;
    }

}
