package com.ibm.it.rome.common.model;

public interface SearchOperationConstants {

	/**
	 * Defines the default size of a result page 
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;
	
	/**
	 * Oid of the All option into a selection list
	 */
	public static final Long ALL_KEY = new Long(-1);

	/**
	 * Oid of the default choice in a selection box
	 */
	public static final Long EMPTY_LIST_KEY = new Long(-2);
	
	/**
	 * String corresponding to <i>ALL<i/> in a selection box that allows multiple entries to be chosen
	 */
	public static final String ALL_VALUE = "allListed";
	
	/**
	 * String corresponding to the default choice in a selection box
	 */
	public static final String EMPTY_LIST_VALUE = "";
}
