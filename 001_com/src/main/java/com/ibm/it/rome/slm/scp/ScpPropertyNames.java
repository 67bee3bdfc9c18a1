/*
 * Names the SCP property files and the keys looked up in them, such as the domain name, the proxy
 * settings and the service lists for runtime and admin servers.
 */
package com.ibm.it.rome.slm.scp;

/**
 * Defines constants used to access scp.properties file
 *
 */
public interface ScpPropertyNames {

public static final String DOMAINNAME = "domainname";
/**
 * This is the same key that ScpConfiguration reads as the runtime customer name.
 */
public static final String CUSTOMER = "customerName";
public static final String SOCKSURL = "socks";

public static final String SCPPROPERTYFILENAME = "scp.properties";
public static final String SCPSERVICESPROPERTYFILENAME = "scp.services.properties";

public static final String RUNTIME_SERVICES = "runtimeServices";
public static final String ADMIN_SERVICES = "adminServices";

public static final String SERVICESTREAMPOLICIES = "stream.policies";

public static final String PRIMARYADMINURL = "adminpath";
public static final String PRIMARYPROXYURL = "proxy";
public static final String SSLPROXYURL = "sslproxy";

}
