package com.ibm.it.rome.slm.system;

/**
 * Descrive i diversi livelli della SwTree
 * 1: PRODUCT							2:VERSION											3:RELEASE
 */
public interface TreeLevel {
	
	public static final String COPYRIGHT = "(C) Copyright Example Corp 2010. All rights reserved.";

	// i valori dei campi sono in accordo con la descrizione del livello nella 
	// tabella LEVEL del DB PRD
	public static final short PRODUCT 	= 1;	
	public static final short VERSION 	= 2; 
	public static final short RELEASE 	= 3;
	
	/**
	 * The same ids boxed as Integer, in level order.
	 */
	public static final Integer[] TREE_LEVEL_ID 
				= {new Integer(PRODUCT),new Integer(VERSION),new Integer(RELEASE)};	
}
