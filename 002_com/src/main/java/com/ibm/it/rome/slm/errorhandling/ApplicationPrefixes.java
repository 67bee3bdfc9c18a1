package com.ibm.it.rome.slm.errorhandling;

/**
 * This interface defines component prefixes used when importing
 * an Error Dialog Task Assistant XML file.
 * An error handler is initialized with a proper prefix that
 * allows building the Error Template Name.
 */
 public interface ApplicationPrefixes {

	static final String COPYRIGHT =
	  "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	// The following are the supported application prefixes
   	public static final String ADMINISTRATION_SERVER_PREFIX = "Ad";
   	/**
   	 * A prefix other than ADMINISTRATION_SERVER_PREFIX is prepended to "Message" to form the
   	 * template name, so "Rt" selects "RtMessage".
   	 */
   	public static final String RUNTIME_SERVER_PREFIX = "Rt";
   	public static final String AGENT_DEPLOYMENT_PREFIX = "Ag";
}
