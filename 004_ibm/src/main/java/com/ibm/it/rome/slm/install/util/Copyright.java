package com.ibm.it.rome.slm.install.util;

public interface Copyright {

    public static final String COPYRIGHT_2001_2005  = 	"(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    public static final String COPYRIGHT_2001_2008  = 	"(C) Copyright Example Vendor 2001-2008. All rights reserved.";

    public static final String COPYRIGHT_2001 = 			"(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    public final static String COPYRIGHT_2003_2005      =   "(C) Copyright Example Vendor 2003-2005. All rights reserved.";

    public final static String COPYRIGHT_2003_2008      =   "(C) Copyright Example Vendor 2003-2008. All rights reserved.";

	public static final String COPYRIGHT_2004_2005=         "(C) Copyright Example Vendor 2004-2005. All rights reserved.";

	public static final String COPYRIGHT_2005=              "(C) Copyright Example Vendor 2005. All rights reserved.";

	public static final String COPYRIGHT_2007 =             "(C) Copyright Example Vendor 2007. All rights reserved.";

	public static final String COPYRIGHT_2008 =             "(C) Copyright Example Vendor 2008. All rights reserved.";

}
