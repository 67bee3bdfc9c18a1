package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.List;

/**
 * Container class of fips information. 
 *
 */
public class SlmFips15Environment {
	
	/**the copyright*/
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/* fips enabled flag */
	private static final int FIPS_ENABLED_POSITION = 0;
	/* jce provider to replace */
	private static final int JCE_TO_REPLACE_POSITION = 1;

	/* fips jce provider */
	private static final int JCE_FIPS_PROVIDER_POSITION = 2;
	
	/* fips jsse provider */
	private static final int JSSE_FIPS_PROVIDER_POSITION = 3;
	
	/* the fips options */
	private List fipsOptions = null;
	
	/** the fips enabled flag */
	private boolean isFipsEnabled = false;
	
	/** the jce provider id */
	private String jceProviderToReplace = null;
	
	/** the jce fips provider id */
	private String jceFipsProvider = null;
	
	/** the jsse fips provider id */
	private String jsseFipsProvider = null;
	
	/**
	 * SlmFips15Environment constructor
	 * @param options_ The option flags about fips
	 */
	public SlmFips15Environment(List options_) {
		
		fipsOptions = options_;
		
		// initializing the option boolean values
		isFipsEnabled = Boolean.valueOf(
                (String)fipsOptions.get(FIPS_ENABLED_POSITION));
		jceProviderToReplace = (String)fipsOptions.get(JCE_TO_REPLACE_POSITION);
		jceFipsProvider = (String) fipsOptions.get (JCE_FIPS_PROVIDER_POSITION);
		jsseFipsProvider = (String) fipsOptions.get (JSSE_FIPS_PROVIDER_POSITION);
		
	}
	
	/**
	 * 
	 * @return true/false
	 */
	public boolean isFipsEnabled() {
		return isFipsEnabled;
	}

	/**
	 * 
	 * @return the jce provider id
	 */
	public String getJceProviderToReplace() {
		return jceProviderToReplace;
	}

	/**
	 * 
	 * @param isFipsEnabled fips enabled
	 */
	public void setFipsEnabled(boolean isFipsEnabled) {
		this.isFipsEnabled = isFipsEnabled;
	}

	/**
	 * 
	 * @param jceProvider the jce provider id to replace
	 */
	public void setJceProviderToReplace(String jceProvider) {
		this.jceProviderToReplace = jceProvider;
	}
	
	/**
	 * 
	 * @return the jsse fips provider
	 */
	public String getJsseFipsProvider() {
		return jsseFipsProvider;
	}

	/**
	 * 
	 * @param string jsse fips provider
	 */
	public void setJsseFipsProvider(String string) {
		jsseFipsProvider = string;
	}

	/**
	 * 
	 * @return the jce fips provider
	 */
	public String getJceFipsProvider() {
		return jceFipsProvider;
	}

	/**
	 * 
	 * @param string jce fips provider
	 */
	public void setJceFipsProvider(String string) {
		jceFipsProvider = string;
	}

}
