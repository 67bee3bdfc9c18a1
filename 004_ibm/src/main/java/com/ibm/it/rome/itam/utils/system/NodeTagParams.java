/*
 * Defines placeholder tokens, each starting with %, for a node tag. The default tag joins vendor,
 * type and name with single spaces, giving "%VENDOR %TYPE %NAME".
 */
package com.ibm.it.rome.itam.utils.system;

import com.ibm.it.rome.itam.copyright.Copyright;

public class NodeTagParams
{
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	public static final String MODEL	= "%MODEL";
	public static final String TYPE	= "%TYPE";
	public static final String VENDOR	= "%VENDOR";
	public static final String NAME	= "%NAME";
	public static final String ID		= "%ID";
	public static final String DEFAULT_NODE_TAG = VENDOR + " " + TYPE + " " + NAME;

}
