package com.ibm.it.rome.slm.scp;

/**
 * This interface holds constant used to access
 * property file values
 *
 *
 */
public interface ScpPropertyValues
{
	/**
	 * the runtime service name
	 */
	public static final String RUNTIMETYPE = "SLMRuntime";
	/**
	 * the admin service name
	 */
	public static final String ADMINTYPE = "SLMAdmin";
	/**
	 * the agent(plugin) service name
	 */
	public static final String AGENTTYPE = "SLMAgent";
	/**
	 * constant value for no proxy available
	 */
	public static final String NOPROXY = "none";

	/**
	 * the no socks value
	 */
	public static final String NOSOCKS = NOPROXY;
	/**
	 * the default socks port
	 */
	public static final int DEFAULTSOCKSPORT = 1080;
	/**
	 * the default admin server port
	 */
	public static final int DEFAULTADMINPORT = 80;
	/**
	 * Property values that mark a service as enabled and select HTTPS.
	 */
	public static final String SERVICEENABLED = "enabled";
	public static final String SERVICESSL = "https";

	/**
	 * the default primary and alternate proxy port
	 */
	public static final int DEFAULTPRIMARYPROXYPORT =80;
	
	/**
	 * the default secondary SSL proxy port
	 */
	public static final int DEFAULTSSLPROXYPORT = 443;

}
