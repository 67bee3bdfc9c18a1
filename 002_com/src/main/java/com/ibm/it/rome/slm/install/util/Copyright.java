package com.ibm.it.rome.slm.install.util;

/**
 * Contains a set of copyright dates.
 */
public interface Copyright
{
    public static final String COPYRIGHT_2001_2005 =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public static final String COPYRIGHT_2001 =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public static final String COPYRIGHT_2003_2005 =
        "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    public static final String COPYRIGHT_2004_2005 =
        "(C) Copyright IBM Corporation 2004-2005. All rights reserved.";

    public static final String COPYRIGHT_2005 =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public static final String COPYRIGHT_2009 =
        "(C) Copyright IBM Corporation 2005, 2009. All rights reserved.";

	/**
	 * Written without modifiers, this field is still public, static and final, as every interface
	 * field is.
	 */
	static final String COPYRIGHT_2010 =
		"(C) Copyright IBM Corporation 2005, 2010. All rights reserved.";
}
