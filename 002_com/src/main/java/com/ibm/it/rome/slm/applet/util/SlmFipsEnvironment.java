package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.List;

/**
 * Container class of fips information. 
 *
 */
public class SlmFipsEnvironment {
	
	/**the copyright*/
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/* fips enabled flag */
	private static final int FIPS_ENABLED_POSITION = 0;
	/* fips jce provider */
	private static final int JCE_FIPS_PROVIDER_POSITION = 1;
	
	/* fips jsse provider */
	private static final int JSSE_FIPS_PROVIDER_POSITION = 2;
	
	/*fips SSLSocketFactory provider */
	private static final int SSL_SOCKET_FACTORY_POSITION = 3;
	
	/*fips SSLServerSocketFactory provider */
	private static final int SSL_SERVER_SOCKET_FACTORY_POSITION = 4;
	
	/* the fips options */
	private List fipsOptions = null;
	
	/** the fips enabled flag */
	private static boolean isFipsEnabled = false;
	
	/** the jce provider id */
	private String jceProvider = null;
	
	/** the jsse provider id */
	private String jsseProvider = null;
	
	/** the jsse fips SSLSocketFactory provider */
	private String sslSocketFactoryProvider = null;
	
	/** the jsse fips SSLServerSocketFactory provider */
	private String serverSocketFactoryProvider = null;
	
	/** the jce provider name */
	private static String jceProviderName = null;
	
	/**
	 * SlmFipsEnvironment constructor
	 * @param options_ The option flags about fips
	 */
	public SlmFipsEnvironment(List options_) {
		
		fipsOptions = options_;
		
		// initializing the option boolean values
		isFipsEnabled = Boolean.valueOf(
                (String)fipsOptions.get(FIPS_ENABLED_POSITION));
		jceProvider = (String) fipsOptions.get (JCE_FIPS_PROVIDER_POSITION);
		jsseProvider = (String) fipsOptions.get (JSSE_FIPS_PROVIDER_POSITION);
		sslSocketFactoryProvider = (String) fipsOptions.get (SSL_SOCKET_FACTORY_POSITION);
		serverSocketFactoryProvider = (String) fipsOptions.get (SSL_SERVER_SOCKET_FACTORY_POSITION);
		
	}
	
	/**
	 * 
	 * @return true/false
	 */
	public static boolean isFipsEnabled() {
		return isFipsEnabled;
	}


	/**
	 * 
	 * @return the jce provider id
	 */
	public String getJceProvider() {
		return jceProvider;
	}


	/**
	 * 
	 * @param isFipsEnabled_ fips enabled
	 */
	public static void setFipsEnabled(boolean isFipsEnabled_) {
		isFipsEnabled = isFipsEnabled_;
	}

	/**
	 * 
	 * @param jceProvider_ the jce provider id
	 */
	public void setJceProvider(String jceProvider_) {
		jceProvider = jceProvider_;
	}
	
	/**
	 * 
	 * @return the jsse fips provider
	 */
	public String getJsseProvider() {
		return jsseProvider;
	}

	/**
	 * 
	 * @param string jsse fips provider
	 */
	public void setJsseProvider(String string) {
		jsseProvider = string;
	}
	
	/**
	 * 
	 * @param serverSocketFactoryProvider The server socket provider name
	 */
	public void setServerSocketFactoryProvider(
			final String serverSocketFactoryProvider) {
		this.serverSocketFactoryProvider = serverSocketFactoryProvider;
	}

	/**
	 * @return The ServerSocketProvider
	 */
	public String getServerSocketFactoryProvider() {
		return serverSocketFactoryProvider;
	}

	/**
	 * 
	 * @param sslSocketFactoryProvider The SSL socket provider name
	 */
	public void setSslSocketFactoryProvider(final String sslSocketFactoryProvider) {
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	/**
	 * @return The SSLSocket provider
	 */
	public String getSslSocketFactoryProvider() {
		return sslSocketFactoryProvider;
	}

	/** @return the jceProviderName */
	public static String getJceProviderName() {
		return jceProviderName;
	}

	/** @param jceProviderName_ the jceProviderName to set */
	public static void setJceProviderName(String jceProviderName_) {
		jceProviderName = jceProviderName_;
	}

}
