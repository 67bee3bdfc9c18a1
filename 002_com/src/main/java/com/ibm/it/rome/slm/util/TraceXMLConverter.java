package com.ibm.it.rome.slm.util;

public class TraceXMLConverter {
	
	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
		
	/** Constant for Server in Admin mode. */
    public static final int SERVER_TYPE_ADMIN = 0;
    /** Constant for Server in Runtime mode. */
    public static final int SERVER_TYPE_RUNTIME = 1;
    /** Constant for Catalog Manager. */
    public static final int CATALOG_MANAGER_TYPE = TraceXMLConverter.SERVER_TYPE_RUNTIME + 2;

}
