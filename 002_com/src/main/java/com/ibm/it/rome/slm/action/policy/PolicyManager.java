package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.slm.access.entitlement.UserProfile;

import java.util.Iterator;

/**
 * The <code>PolicyManager</code> mechanism is concerned with controlling the
 * options afforded a given user according to his <code>UserProfile</code>.
 * 
 * In its current implementation, the <code>PolicyManager</code> provides the
 * necessary hooks to control the set of visible options against dialogs and
 * particular <code>Widget</code> controls.
 * 
 * @see com.ibm.it.rome.slm.action.policy.AbstractPolicy
 */

public interface PolicyManager {

	public static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

	/**
	 * Filter interface to extract a <code>Iterator</code> of <code>Policies</code>
	 * specific to the active execution context and a specified <code>UserProfile</code>.
	 *  
	 * @param context		known string value representing context for current action
	 * @param profile     <code>UserProfile</code> for current user
	 * 						
	 * @return <code>Iterator</code> for ordered access to set of valid <code>Policies</code>
	 */
	Iterator getPolicies( String context, UserProfile profile );
}
