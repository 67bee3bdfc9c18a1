package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>AbstractPolicyManager</code> serves as a root for implementation of actual
 * policy managers for the design and runtime systems. It is responsible for 
 * instantiating the real managers as lazily loaded singletons.<p>
 * 
 * Each of the concrete <code>PolicyManager</code>s provides the <code>PolicyMap</code>
 * specific to the current administrative action within the SLM context.<p>
 * 
 * @see com.ibm.it.rome.slm.action.policy.PolicyManager
 * @see com.ibm.it.rome.slm.action.policy.Policy 
 */

public abstract class AbstractPolicyManager implements PolicyManager {

	final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	/**
	 * Binds one context key to the fixed array of policies that may apply in that context.
	 */
	public static class PolicyMap {

		private final String context;
		private final Policy[] policies;

		public PolicyMap( String context, Policy[] policies ){
			this.context = context;
			this.policies = policies;
		}

		/**
		 * Fetches the key used to resolve a <code>PolicyMap</code> in the <code>getPolicies</code> 
		 * method of the particular <code>PolicyManager</code>.
		 */
		private String getContext(){
		    return context;
		}

		/**
		 * Filters the set of <code>Policies</code> in the current context against the 
		 * specified <code>UserProfile</code>.
		 */
		private List getActivePolicies( UserProfile profile ){
		    
            // A new list is built on each call, so callers can change it without touching the map.
            List retval = new ArrayList();
            // Only policies whose key the profile grants a privacy right for are returned, in
            // array order.
            for(int i = 0; i < policies.length; i++)
                if (profile.getPrivacyPolicyRight(policies[i].getPolicyKey()))
	        	   retval.add( policies[i] );
            return retval;
		}
	}

    /**
     * A single shared instance, so the policy must keep no per-dialog state.
     */
    protected static final Policy HIDING_POLICY_INSTALL_BY_COMPUTERS 
		= new HidingPolicyInstallByComputers();
	    
	// see <code>PolicyManager.getPolicies()</code>
	public Iterator getPolicies( String context, UserProfile profile){

		// An unknown context yields an empty iterator, not null.
		List retval = new ArrayList();
		PolicyMap[] policyMap = getPolicyMap();

		// The first map whose context equals the key wins; later duplicates are never consulted. A
		// null context throws from equals only if a map's context is null.
		for(int i = 0; i < policyMap.length; i++)
			if (policyMap[i].getContext().equals(context)){
				retval = policyMap[i].getActivePolicies(profile);
 				break;
			}

		return retval.iterator();
	}

	/**
	 * Default protected constructor.
	 */
	protected AbstractPolicyManager(){
		super();
	}

	/**
	 * This abstract method must be implemented in a <code>PolicyManager</code> to
	 * return the actual <code>PolicyMap</code> of the respective policy enforcement
	 * mechanism.
	 * 
	 * @return	<code>PolicyMap</code>
	 */
	protected abstract PolicyMap[] getPolicyMap();
	

	/**
	 * Factory instance to provide correct manager according to system context. This 
	 * manager dispatches according to methods in <code>SlmSystem</code>. 
	 */
	public static PolicyManager getManager(){

		// Chosen on each call from the current system mode, so a mode change picks the other
		// singleton.
		PolicyManager retval = null;		
	    if( SlmSystem.getInstance().isRuntime() )
		  	retval = RtPolicyManager.getInstance();
		else
		  	retval = AdPolicyManager.getInstance();

		return retval;
	}

}
