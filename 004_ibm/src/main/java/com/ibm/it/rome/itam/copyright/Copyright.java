package com.ibm.it.rome.itam.copyright;

public class Copyright {
	
	public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";
	
	/**
	 * These year-named fields are not final, so any caller can reassign them at run time.
	 */
	public static String COPYRIGHT_2001 = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";
    public static String COPYRIGHT_2005 = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";
    public static String COPYRIGHT_2006 = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";
    public static String COPYRIGHT_2007 = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";

}
