package com.ibm.it.rome.itam.utils.constants;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Short codes for the product, version and release levels of a tree. TREE_LEVEL_ID holds the same
 * values boxed as Integer, ordered from product down to release.
 */
public interface TreeLevel {

	final static String COPYRIGHT																		= Copyright.COPYRIGHT_2001;
	public static final short PRODUCT 																				= 1;	
	public static final short VERSION 																					= 2;	
	public static final short RELEASE 																			= 3;	

	public static final Integer[] TREE_LEVEL_ID = new Integer[]
	{  	new Integer(PRODUCT)
	   ,new Integer(VERSION)
	   ,new Integer(RELEASE)
	};
}
