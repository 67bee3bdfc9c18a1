package com.ibm.it.rome.slm.system;

public interface Copyright {

	public static final String COPYRIGHT_2001 = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	public static final String COPYRIGHT_2006 = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	public static final String COPYRIGHT_2007 = "(C) Copyright IBM Corporation 2007. All rights reserved.";
	public static final String COPYRIGHT_2008 = "(C) Copyright IBM Corporation 2008. All rights reserved.";
	public static final String COPYRIGHT_2009 = "(C) Copyright IBM Corporation 2009. All rights reserved.";
	public static final String COPYRIGHT_2010 = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	public static final String COPYRIGHT = COPYRIGHT_2010;

}
