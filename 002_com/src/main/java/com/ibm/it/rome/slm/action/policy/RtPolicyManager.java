package com.ibm.it.rome.slm.action.policy;

/**
 * User policy manager.
 */

public class RtPolicyManager  extends AbstractPolicyManager {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";
    
    /**
     * User context policy maps from context key to collection of 
     * <code>Policies</code> applying to that context. Keys are passed to <code>getPolicies</code>
     * method to resolve current set of <code>Policies</code> to be applied to <code>DataModel</code>s
     * or <code>Dialogs</code>. 
     */
    private static final PolicyMap[] policyMap = new PolicyMap[]
                        {
                        };

    private static PolicyManager instance = null;

    /**
     * Private constructor of singleton.
     */
    private RtPolicyManager(){
            super();
    }

    public static final PolicyManager getInstance(){
            
            // Same lazy double-checked creation as the administrator manager.
            if(instance == null)
                synchronized( RtPolicyManager.class ){
                    if(instance == null)
                        instance = new RtPolicyManager();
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
