package com.ibm.it.rome.slm.access.entitlement;

/**
 * This interface defines constants used by the entitlement controllers
 */
public interface SlmEntitlementsControllerInterface {
	/**
	 * This constant value define the name of session attribute that contain the user profile
	 */
	public static final String PROFILE = "PROFILE";

	/**
	 * This type tag is set on every customer operation context by the LDAP controller.
	 */
	public static final String CUSTOMER = "Customer";

	public static final String DUMMY_CUSTOMER_NAME = "CustomerName";

	/**
	 * This oid is a string and must parse as a long if used as a context value.
	 */
	public static final String DUMMY_CUSTOMER_OID = "1";
}
