/*
 * Shares report paging constants: sentinel requests for the previous and next page, the default
 * number of pages per block, and the names under which page and block navigation values are
 * published.
 */
package com.ibm.it.rome.common.model;

public interface ReportConstants {

	/**
	 * Negative, unlike real page numbers, which start at 1.
	 */
	public static final short PREVIOUS_PAGE = -1; 

	public static final short NEXT_PAGE = -2; 
	
	public static final int DEFAULT_BLOCK_SIZE = 10;
	
	public static final String NUMBER_OF_PAGES = "NumberOfPages";
	
	public static final String PAGE_NUMBER = "PageNumber";
	
	public static final String HAS_PREVIOUS_BLOCK = "HasPreviousBlock";
	
	public static final String HAS_NEXT_BLOCK = "HasNextBlock";
	
	public static final String BLOCK_SIZE = "BlockSize";
	
	public static final String BLOCK_LOWER_BOUND = "BlockLowerBound";
	
	public static final String BLOCK_UPPER_BOUND = "BlockUpperBound";
	
	public static final String CURRENT_PAGE_NUMBER_OF_ENTRIES = "CurrentPageNumberOfEntries";
	
	public static final String TOTAL_NUMBER_OF_ENTRIES = "TotalNumberOfEntries";
}
