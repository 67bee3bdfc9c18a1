package com.ibm.it.rome.slm.runtime.model;

import java.io.Serializable;

/**
<tt>
 This value object is used to map the domain data relative to a
 result page. A result page is simply a collection of entries
 hanging off a root entry.
</tt>
*/
public class ResultPage implements Serializable
{	
	
//-- Public Constants ---------------------------------------------
	
	public final static String RESULT_PAGE_NAME = "Page";
	
	public final static String RESULT_PAGE_NUMBER = "Number";
	
//-- Attributes ---------------------------------------------------
	
	protected ResultPageEntry rootEntry = null;
	
	/**
	 * The page number stays -1 until setPageNumber is called, so an unnumbered page never matches
	 * a positive number.
	 */
	protected int pageNumber = -1;
	
//-- Methods ------------------------------------------------------

	public ResultPage(ResultPageEntry rootEntry)
	{	
		this.rootEntry = rootEntry;
	}
	
	/**
	 * Rounds up the page count, e.g. 25 entries with page size 10 give 3 pages and 20 give 2. A
	 * page size of zero throws ArithmeticException.
	 */
	public final static int computeRequiredNumber(int numberOfEntries, int pageSize) 
	{
		int ret = numberOfEntries / pageSize;
		if (numberOfEntries % pageSize == 0) {
			return ret;
		} else {
			return(ret+1);
		}
	}
	
	public final int getNumberOfEntries()
	{
		// Counts only the direct children of the root entry, not deeper entries.
		return this.rootEntry.size();
	}
	
	public int getPageNumber()
	{
		return this.pageNumber;
	}
	
	public ResultPageEntry getRootEntry()
	{
		return this.rootEntry;
	}
	
	public boolean isEmpty()
	{
		// A page is empty when its root entry has no children.
		return this.rootEntry.isLeaf();
	}

	void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}
	
}
