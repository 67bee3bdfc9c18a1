/*
 * Lazily creates one manager whose policy table maps five real-time usage dialog ids to the
 * policies applied to them. The product and license session dialogs each get three hiding
 * policies, and the product selection dialog gets one. The division and agent selection dialogs
 * share one enablement policy. getPolicyMap returns that shared static table.
 */
package com.ibm.it.rome.slm.action.policy;

public class RtPolicyManager extends AbstractPolicyManager {
	
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
    /**
     * Stays null until the first getInstance call, then holds the single manager for the life of
     * the class.
     */
    private static PolicyManager instance = null;
    
    // The real-time policy map
    private static final PolicyMap[] policyMap = new PolicyMap[]{
        // Computers
        new PolicyMap( "RtCurrentUsageProductSelection", 
                       new Policy[]{HIDING_POLICY_USAGE_BY_COMPUTERS} ),
        // Users
        new PolicyMap( "RtCurrentUsageDivisionSelection",
                       new Policy[]{ENABLEMENT_POLICY_USAGE_BY_USERS} ),
        new PolicyMap( "RtCurrentUsageAgentSelection",
                       new Policy[]{ENABLEMENT_POLICY_USAGE_BY_USERS} ),
        // Products
        new PolicyMap( "RtCurrentUsageProductSessions",
                       new Policy[]{HIDING_POLICY_USAGE_BY_USER,
                                    HIDING_POLICY_USAGE_BY_COMPUTERS,            
                                    HIDING_POLICY_USAGE_BY_GROUPS} ),
        new PolicyMap( "RtCurrentUsageLicenseSessions",
                       new Policy[]{HIDING_POLICY_USAGE_BY_USER,
                                    HIDING_POLICY_USAGE_BY_COMPUTERS,            
                                    HIDING_POLICY_USAGE_BY_GROUPS} ),
    };
	
	public final static PolicyManager getInstance() {
		// The unlocked check skips the lock once the instance exists; the second check inside the
		// lock stops two threads that both saw null from each building a manager.
		if (instance == null) {
            // Synchronized for concurrent access by multiple threads
            synchronized (RtPolicyManager.class) {
                if (instance == null) {
                    instance = new RtPolicyManager();
                }
            }
        }
		return instance;
	}
	
	private RtPolicyManager() {
	}

    protected PolicyMap[] getPolicyMap() {
		return policyMap;	
	}
}
