package com.ibm.it.rome.slm.system;

/**
 * Specifies the types of modules supported by a LimitMetricModule object.
 */
public interface ModuleType {
	/**
	 * Numbering groups module kinds by hundreds: file-like sources below 100, registry value kinds
	 * in the 100s, install checkers at 150 and up, then servers, J2EE and signatures.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

    /** The module contains a specified file. */
	public static final int FILE			    = 0;

    /** The module is contained in a Xslm. */
	public static final int XSLM_ID			    = 10;

    /** The module is contained in Windows registry in the space 
     * HKLM\SOFTWARE\IBM\License Services\Discovered Products.*/
    public final static int WIN_STRING  		= 100;

    /** The module is contained in Windows registry in the space 
     * HKLM\SOFTWARE\IBM\License Services\Discovered Products.*/
    public final static int WIN_MULTI_STRING    	= 101;

    /** The module is contained in Windows registry in the space 
     * HKLM\SOFTWARE\IBM\License Services\Discovered Products */
    public final static int WIN_EXPAND_STRING   	= 102;

    /** The module is contained in Windows registry in the space 
     * HKLM\SOFTWARE\IBM\License Services\Discovered Products */
    public final static int WIN_DWORD   		    = 103;

    /** The module is contained in Windows registry in the space 
     * HKLM\SOFTWARE\IBM\License Services\Discovered Products */
    public final static int WIN_BINARY   		                = 104;

    /** The module is resolved by an install any register checker. */
    public final static int INST_ANY_REGISTER                   = 150;

    /** The module is resolved by an install any ISMP register checker. */
    public final static int INST_ISMP_REGISTER                  = 151;

    /** The module is resolved by an install OS register checker. */
    public final static int INST_OS_REGISTER                    = 152;

    /** The module is contained in an internal attributes table of an 
     * Application Server. */
	public static final int APP_SERVER		    = 200;

    /** The module is contained in an internal attributes table of an 
     * J2EE Application Deployment. */
	public static final int J2EE_APP		    = 300;

    /** The module is contained in a signature file joined to the same 
     * directory of a file. */
	public static final int EXTENDED_SIGNATURE  = 400;
}
