package com.ibm.it.rome.slm.admin.model;

/**
 * The targets a license applies to. The display name keys in TARGET_TYPE and the boxed ids in
 * TARGET_TYPE_ID are listed by index, in the same order as the int constants. A runtime server
 * is a target of agent commands only, so it is never offered for a license.
 */
public interface TargetType
{
	/**
	 * Each value is an index into TARGET_TYPE and TARGET_TYPE_ID, so a new target goes at the same
	 * position in all three.
	 */
	public static final int     SERVER             = 0;
	public static final int     ENTERPRISE         = 1;
	public static final int     DIVISION           = 2;
	public static final int     NODE               = 3;
	public static final int     AGENT              = 4;

	public static final String[] TARGET_TYPE = 
		                           {"server","enterprise","division","node","agent"};

	/**
	 * TARGET_TYPE_ID[i] boxes the constant of value i; for example, index 3 holds NODE.
	 */
	public static final Integer[] TARGET_TYPE_ID = 
                                   { new Integer(SERVER),
									 new Integer(ENTERPRISE),
									 new Integer(DIVISION),
									 new Integer(NODE),
									 new Integer(AGENT)};

}
