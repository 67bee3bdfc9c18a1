package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.Dialog;

/**
 * <code>Policy</code> provides a semantic interface for enforcement of
 * heterogeneous filters against a set of <code>Dialogs</code> associated with
 * a particular application action.
 * 
 * @see com.ibm.it.rome.slm.action.policy.AbstractPolicy
 * @see com.ibm.it.rome.slm.action.policy.PolicyManager
 */

public interface Policy {

	final static public String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

    /**
     * Enforces certain fixed filters against the informed <code>Dialog</code>.
     * This method is designed to work with the parameterized <code>Policy</code>
     * in a <code>PolicyManager</code> mechanism.
     *
     * The semantic coverage of a Policy is fixed and runtime conditions are not 
     * considered (e.g. <code>UserProfile</code>).
     * 
     * @param dialog  the <code>Dialog</code> to be filtered according to the extended <code>Policy</code>
     */
    void apply( Dialog dialog );
	
	/**
	 * Key checked against UserProfile.getPrivacyPolicyRight to decide whether the policy is
	 * active.
	 */
	int getPolicyKey();

}
