/*
 * Integer IDs and a display name for application servers; the checker probes only the IDs listed
 * in supportedASList.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

public class SupportedApplicationServers 
{
	public final static int WEBSPHERE_5 = 1;
	public final static int WEBSPHERE_4 = 2;
	public final static int WEBSPHERE_3 = 3;
	public final static String WEBSPHERE_NAME = "IBM WebSphere Application Server";
	public static int[] supportedASList = {WEBSPHERE_5}; 
}
