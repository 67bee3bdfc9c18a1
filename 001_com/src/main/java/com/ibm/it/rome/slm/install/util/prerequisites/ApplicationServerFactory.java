package com.ibm.it.rome.slm.install.util.prerequisites;

/**
 * Abstract factory used to create OS specific application servers. Supported
 * servers are:
 * <ul>
 * <li>WAS: 5.x, 6.x, 7.x</li>
 * </ul>
 */
public class ApplicationServerFactory {

	/**
	 * Get an OS specific application server
	 * 
	 * @param type
	 *            the application server type
	 * @return the factory product instance
	 */
	public static AbstractPrerequisite getOSSpecificSupportedAS(int type) {
		// Type 1 maps to WebSphere5 and type 5 to WebSphere7; every other value, including unknown
		// ones, falls back to WebSphere6.
		if (type == 1)
			return new WebSphere5();
		else if ((type == 5))
			return new WebSphere7();
		else
			return new WebSphere6();
	}
}
