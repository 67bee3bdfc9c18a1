/*
 * Defines the multi-instance modes as int codes 0 to 3 with two parallel arrays, where each code
 * indexes its display key in MULTI_INSTANCE and its boxed id in MULTI_INSTANCE_ID.
 */
package com.ibm.it.rome.slm.admin.model;

public interface MultiInstance
{
	public static final int     DISABLED           = 0;
	public static final int     SAME_USER          = 1;
	public static final int     SAME_GROUP         = 2;
	public static final int     SAME_NODE          = 3;

	public static final String[] MULTI_INSTANCE = 
		                           {"disabled","sameUser","sameGroup","sameNode"};

	public static final Integer[] MULTI_INSTANCE_ID = 
                                   { new Integer(DISABLED),
        							 new Integer(SAME_USER),
									 new Integer(SAME_GROUP),
									 new Integer(SAME_NODE)};

}
