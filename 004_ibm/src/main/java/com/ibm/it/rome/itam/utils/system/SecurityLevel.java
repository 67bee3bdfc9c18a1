/*
 * Defines two administrator-side levels as the strings "min" and "max", and three agent levels as
 * the shorts 0, 1 and 2.
 */
package com.ibm.it.rome.itam.utils.system;

import com.ibm.it.rome.itam.copyright.Copyright;

public interface SecurityLevel
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	public static final String TMR_TO_ADMIN_MIN = "min";
	public static final String TMR_TO_ADMIN_MAX = "max";

	public static final short AGENT_TO_ADMIN_MIN = 0;
	public static final short AGENT_TO_ADMIN_MED = 1;
	public static final short AGENT_TO_ADMIN_MAX = 2;
}
