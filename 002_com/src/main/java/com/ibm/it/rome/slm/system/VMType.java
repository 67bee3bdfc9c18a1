package com.ibm.it.rome.slm.system;

/**
 * Descrive i diversi tipi di VM
 * 0: NODE		1: SHARED_POOL		2: LPAR		3: VM
 */
public abstract class VMType {
	
	public static final String COPYRIGHT = "(C) Copyright Example Corp 2010. All rights reserved.";

	public static final short NODE 			= 0;	
	public static final short SHARED_POOL 	= 1; 
	public static final short LPAR 			= 2;
	public static final short VM 			= 3;
	
	public static final short[] VM_TYPE = {NODE, SHARED_POOL, LPAR, VM};	
	
	// caratteri separatori utilizzati per il costrutto del 
	// subSystemUID o del VirtualSystemUID
	public static final char SHARED_POOL_CHAR_SEPARATOR = (char)7;
	public static final char LPAR_CHAR_SEPARATOR 		= (char)8;
	public static final char VM_CHAR_SEPARATOR 			= (char)11;
	// carattere utilizzato per il separatore del nome dell'iscm
	public static final char NODE_CHAR_SUB_SEPARATOR 	= '|';
	
	
	/**
	 * Returns the separator for a type; NODE has none, so it returns an empty string. Any other
	 * value throws IllegalArgumentException.
	 */
	public static String getCharSeparator(short vmType) {
		switch(vmType) {
		case NODE:
			return "";
		case SHARED_POOL:
			return String.valueOf(SHARED_POOL_CHAR_SEPARATOR);
		case LPAR:
			return String.valueOf(LPAR_CHAR_SEPARATOR);
		case VM:
			return String.valueOf(VM_CHAR_SEPARATOR);
		default : throw new IllegalArgumentException("vmType in input (" + vmType + ") not allowed");
		}
	}
	
}
