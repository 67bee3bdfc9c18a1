package com.syrerio.cmismp.util;

/**
 * UpgException is a customized exception that handles exception raised by utilities 
 * and adapters in the upgrade task. It allows specifying an exception code and string parameters 
 * describing additional information on the exception.
 */
public class UpgException extends Exception {
	
	public static final String COPYRIGHT =
	        "Licensed Materials - Property of IBM\n" +
	        "5724-C06\n" +
	        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	        "US Government Users Restricted Rights - Use, duplication or\n" +
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * The value should be one of the code constants below. Nothing here checks it, so any int is
	 * accepted.
	 */
	private int exceptionCode = 0;
	private String host = "";
	private String applicationName = "";
	private String componentTag = "";
	private String pathFileDir = "";
	private String xmlTag = "";
    private String componentDescr = "";

	// UpgException type
	public static final int GENERIC_ERROR								= 0;

	//  Utilities type
	public static final int XML_ERROR_PARSING_FILE						= 1; 
	public static final int XML_MISSING_TAG								= 2; 
	public static final int FILE_NOT_FOUND								= 3;
	public static final int FILE_IO_ERROR								= 4;
	public static final int FILE_FAILED_CREATION						= 5;
	public static final int DIRECTORY_FAILED_ACCESS						= 6;
	public static final int DIRECTORY_FAILED_CREATION					= 7;
	public static final int DIRECTORY_NOT_ENOUGH_SPACE					= 8;

	// Analyse Engine type
	public static final int ANALYSE_BAD_AND_PREDICATES_CLAUSE			= 9;
	public static final int ANALYSE_BAD_OR_PREDICATES_CLAUSE			= 10;
	public static final int ANALYSE_PREDICATE_NOT_SUPPORTED				= 11;
	public static final int ANALYSE_MISSING_RULE_SET					= 12;
	public static final int ANALYSE_MISSING_INTERP						= 13;
	public static final int ANALYSE_MISSING_NLS_LIST					= 14;
	public static final int ANALYSE_MISSING_HOST_LIST					= 15;
	public static final int ANALYSE_MISSING_TARGET_LIST					= 16;
    public static final int ANALYSE_MISSING_ROLE_LIST					= 17;
    public static final int ANALYSE_DEPENDENCIES_NOT_VERIFIED			= 18;
    /**
     * The codes run 0 to 27 without gaps. Callers compare against these values, so changing a
     * number changes how existing exceptions are classified.
     */
    public static final int ANALYSE_NO_MATCHING_RULES_SET = 19;

	// Engine components type
	public static final int ANALYSE_ACTION_ERROR						= 20;
	public static final int ANALYSE_ACTION_NOT_SUPPORTED				= 21;

	// discoveryEngine type
	public static final int DISCOVERY_MISSING_HOST_LIST					= 22;
	public static final int DISCOVERY_MISSING_ROLE_LIST				    = 23;
	public static final int DISCOVERY_MISSING_PRODUCT_LIST				= 24;

	// AbstractAdapter Engine components type
	public static final int ADAPTER_ERROR_OPEN_APM_PLAN					= 25;
	public static final int ADAPTER_ERROR_CLOSE_APM_PLAN				= 26;
	public static final int ADAPTER_ERROR_ADD_TASK						= 27;

	/**
	 * This constructor is private, so every public constructor goes through it and passes an empty
	 * message to Exception.
	 */
	private UpgException() {
		super("");
	}

    /**
     * Construct an UpgException with the exception code
     * @int prExceptionCode exception code for the exception
     */
	public UpgException(int prExceptionCode) {
		// Only the code is set here; all the other detail fields keep their "" defaults.
		this();
		this.exceptionCode = prExceptionCode;
	}

	/**
     * Construct an UpgException with the exception code and the 
     * specified additional informations
     * @int prExceptionCode exception code for the exception
     * @String prHost host related with the exception
     * @String prApplicationName name of the application throwing the exception
     * @String prComponentTag component tag related with the exception
     * @String prPathFileDir path and file or directory name related with the exception
     * @String prXmlTag part of the xml tag related with the exception
     */
    public UpgException(int prExceptionCode, String prHost, String prApplicationName,
    						String prComponentTag, String prPathFileDir, String prXmlTag) {
    	this();
        // Passing "" for the description makes this constructor equivalent to the seven-argument
        // one with no description.
        this.initUpgException(prExceptionCode, prHost, prApplicationName, prComponentTag, prPathFileDir, prXmlTag, "");
    }

	/**
     * Construct an UpgException with the exception code and the 
     * specified additional informations
     * @int prExceptionCode exception code for the exception
     * @String prHost host related with the exception
     * @String prApplicationName name of the application throwing the exception
     * @String prComponentTag component tag related with the exception
     * @String prPathFileDir path and file or directory name related with the exception
     * @String prXmlTag part of the xml tag related with the exception
     * @String prComponentDescr component description related with the exception
     */
    public UpgException(int prExceptionCode, String prHost, String prApplicationName,
						String prComponentTag, String prPathFileDir, String prXmlTag, String prComponentDescr) {
    	this();
		this.initUpgException(prExceptionCode, prHost, prApplicationName, prComponentTag, prPathFileDir, prXmlTag, prComponentDescr);
	}
    
    /**
     * Initialize the object properties
     * @int prExceptionCode exception code for the exception
     * @String prHost host related with the exception
     * @String prApplicationName name of the application throwing the exception
     * @String prComponentTag component tag related with the exception
     * @String prPathFileDir path and file or directory name related with the exception
     * @String prXmlTag part of the xml tag related with the exception
     * @String prComponentDescr component description related with the exception
     */
	private void initUpgException(int prExceptionCode, String prHost, String prApplicationName,
									String prComponentTag, String prPathFileDir, String prXmlTag, 
                                    String prComponentDescr) {            
		this.exceptionCode = prExceptionCode;
		// Nulls are normalised to "", so the getters and toString never return or print null for
		// these fields.
		this.host = ((prHost == null) ? "" : prHost);
		this.applicationName = ((prApplicationName == null) ? "" : prApplicationName);
		this.componentTag = ((prComponentTag == null) ? "" : prComponentTag);
		this.pathFileDir = ((prPathFileDir == null) ? "" : prPathFileDir);
		this.xmlTag = ((prXmlTag == null) ? "" : prXmlTag);
        this.componentDescr = ((prComponentDescr == null) ? "" : prComponentDescr);
	}

	/**
	 * Returns the exception code for this {@code UpgException}.
	 *
	 * @return  the exception code for this {@code UpgException}.
	 */
	public int getExceptionCode() {
	    return this.exceptionCode;
	}

	/**
	 * Returns the host for this {@code UpgException}.
	 *
	 * @return  the host for this {@code UpgException}.
	 */
	public String getHost() {
	    return this.host;
	}

	/**
	 * Returns the application name for this {@code UpgException}.
	 *
	 * @return  the application name for this {@code UpgException}.
	 */
	public String getApplicationName() {
	    return this.applicationName;
	}

	/**
	 * Returns the component tag for this {@code UpgException}.
	 *
	 * @return  the component tag for this {@code UpgException}.
	 */
	public String getComponentTag() {
        return this.componentTag;
	}

	/**
	 * Returns the path file or directory name for this {@code UpgException}.
	 *
	 * @return  the path file or directory name for this {@code UpgException}.
	 */
	public String getPathFileDir() {
        return this.pathFileDir;
	}

	/**
	 * Returns a part of an xml tag for this {@code UpgException}.
	 *
	 * @return  a part of an xml tag for this {@code UpgException}.
	 */
	public String getXmlTag() {
        return this.xmlTag;
	}

	/**
	 * Returns a component description for this {@code UpgException}.
	 *
	 * @return  a component description for this {@code UpgException}.
	 */
	public String getComponentDescr() {
        return this.componentDescr;
	}

	/**
	 * Returns an additional string description of this {@code UpgException},
	 * followed by the default exception description.
	 *
	 * @return  the additional string description of this {@code UpgException}.
	 */
	public String toString() {
		String vlString = null;
        vlString =
        	"\nuUpgException additional informations:\n" +        	
                "        exceptionCode   = \"" + Integer.toString(this.exceptionCode) + "\"\n" +
                "        host            = \"" + this.host + "\"\n" +
                "        applicationName = \"" + this.applicationName + "\"\n" +
                "        componentTag    = \"" + this.componentTag + "\"\n" +
                "        pathFileDir     = \"" + this.pathFileDir + "\"\n" +
                "        xmlTag          = \"" + this.xmlTag + "\"\n" +
                "        componentDescr  = \"" + this.componentDescr + "\"\n" +
            super.toString();
        return vlString;
	}
}
