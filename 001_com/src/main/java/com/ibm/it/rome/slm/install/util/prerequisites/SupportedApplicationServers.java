package com.ibm.it.rome.slm.install.util.prerequisites;

/**
 * List of supported Application servers.
 */
public class SupportedApplicationServers {

	/** IBM WebSphere v.5.*/
	public static final int WEBSPHERE_5 = 1;
	
	/** IBM WebSphere v.4.*/
	public static final int WEBSPHERE_4 = 2;
	
	/** IBM WebSphere v.3.*/
	public static final int WEBSPHERE_3 = 3;
	
    /** IBM Websphere v.6. */
    public static final int WEBSPHERE_6 = 4;
    
    /** IBM Websphere v.7. */
    public static final int WEBSPHERE_7 = 5;  
	
	/** IBM WebSphere Name. */
	public static final String WEBSPHERE_NAME = "IBM WebSphere Application Server";

	/** List of supported Application Server in order of priority. */
	public static int[] supportedASList = {  WEBSPHERE_6, WEBSPHERE_5, WEBSPHERE_7 };
	
}
