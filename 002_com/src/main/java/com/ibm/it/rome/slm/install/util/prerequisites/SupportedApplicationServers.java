package com.ibm.it.rome.slm.install.util.prerequisites;

public class SupportedApplicationServers {

    public static final int WEBSPHERE_5 = 1;        // Websphere Application Server v. 5.x
    public static final int WEBSPHERE_4 = 2;        // Websphere Application Server v. 4.x
    public static final int WEBSPHERE_3 = 3;        // Websphere Application Server v. 3.x
    public static final int WEBSPHERE_6 = 4;        // Websphere Application Server v. 6.x
    public static final int WEBSPHERE_7 = 5;        // Websphere Application Server v. 7.x
    
    public static final String WEBSPHERE_NAME = "IBM WebSphere Application Server";
    
    //array of supportedApplicationServers used by the logic
    // this drives the gathering info process, and provide a common notion of supported Application Servers
    public static int[] supportedASList = {
	    WEBSPHERE_6,
	    WEBSPHERE_5,
            WEBSPHERE_7
    	};
    
}
