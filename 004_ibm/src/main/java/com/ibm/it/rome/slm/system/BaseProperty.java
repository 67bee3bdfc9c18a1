/*
 * Holds the Short codes that classify a property: its owner kind (link, inventory algorithm,
 * algorithm relation) and its type, with link types 1 and 2 and separate types 100 and 101.
 */
package com.ibm.it.rome.slm.system;

public interface BaseProperty {
	public static final Short OWNER_TYPE_LINK = new Short((short) 1);
	public static final Short OWNER_TYPE_SW_INV_ALGORITHM = new Short((short) 2);
	public static final Short OWNER_TYPE_SW_INV_ALG_REL = new Short((short) 3);

	public static final Short TYPE_SERVER_DEFINED_LINK = new Short((short) 1);
	public static final Short TYPE_USER_DEFINED_LINK = new Short((short) 2);

	public static final Short TYPE_ENABLEMENT = new Short((short) 100);
	public static final Short TYPE_PRIORITY = new Short((short) 101);
}
