/*
 * Holds result pages in insertion order and tracks one of them as current by its index. Pages are
 * added through the protected addPage and found by list position, by equality in the list, or by
 * the page number each page carries. The current index starts unset and changes only through the
 * two setCurrentPage overloads, which ignore positions or pages the list does not hold.
 */
package com.ibm.it.rome.slm.runtime.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
<tt>
 This value object is used to map the domain data relative to a
 container of result pages. Each result page is simply a collection 
 of entries.
</tt>
*/
public class ResultPageContainer implements Serializable
{	
	
//-- Public Constants ---------------------------------------------
	
	public final static String RESULT_PAGE_CONTAINER_NAME = "Container";
	
	/**
	 * Initial capacity of the page list for the no-argument constructor; the list still grows past
	 * it.
	 */
	public final static int DEFAULT_SIZE = 10;
	
//-- Attributes ---------------------------------------------------

	protected ArrayList listOfResultPages = null;
	
	/**
	 * -1 means no page has been made current, so getCurrentPage returns null until a
	 * setCurrentPage call succeeds.
	 */
	protected int currentRPIndex = -1;
	
//-- Methods ------------------------------------------------------

	public ResultPageContainer()
	{	
		super();
		listOfResultPages = new ArrayList(DEFAULT_SIZE);
	}
	
	public ResultPageContainer(int initialSize)
	{	
		this.listOfResultPages = new ArrayList(initialSize);
	}
	
	protected boolean addPage(ResultPage resultPage)
	{
		return this.listOfResultPages.add(resultPage);
	}
	
	public final static int computeRequiredNumber( int numberOfEntries, int pageSize ) 
	{
		// Ceiling division: 25 entries with page size 10 gives 2 remainder 5, so 3 pages; 20
		// entries gives exactly 2. A page size of zero throws ArithmeticException.
		int ret = numberOfEntries / pageSize;
		if ( numberOfEntries % pageSize == 0 ) 
		{
			return ( ret );
		} 
		else 
		{
			return ( ret+1 );
		}
	}
	
	public ResultPage getCurrentPage()
	{
		
		if (this.currentRPIndex >= 0 && this.currentRPIndex < this.listOfResultPages.size()) 
		{
			return (ResultPage) this.listOfResultPages.get(this.currentRPIndex);
		} 
		else 
		{
			return null;
		}
	}
	
	public ResultPage getFirstPage()
	{
		if (this.listOfResultPages.isEmpty()) 
			return null;
		
		return (ResultPage) this.listOfResultPages.get(0);
	}
	
	public ResultPage getLastPage()
	{
		if (this.listOfResultPages.isEmpty()) 
			return null;
		
		return (ResultPage) this.listOfResultPages.get(this.listOfResultPages.size()-1);
	}
	
	public ResultPage getPageAt(int index) throws IndexOutOfBoundsException
	{
		return (ResultPage) this.listOfResultPages.get(index);
	}

	public ResultPage getPageByNumber(int pageNumber) throws IllegalArgumentException
	{
		if (pageNumber <= 0) 
		{
			throw new IllegalArgumentException("A page number must be a value greater than zero.");
		}
		
		ResultPage foundPage = null;
		ResultPage curPage = null;
		
		// Linear scan that returns the first page with a matching number, or null when none
		// matches. A page whose number was never set keeps -1, so it never matches, since the
		// argument must be positive.
		for (int i=0; i < this.listOfResultPages.size(); i++) 
		{
			curPage =  (ResultPage) this.listOfResultPages.get(i);
			if (curPage.getPageNumber() == pageNumber) 
			{
				foundPage = curPage;
				break;
			}
		}

		return foundPage;
	}

	public int indexOf(ResultPage rp)
	{
		return this.listOfResultPages.indexOf(rp);
	}
	
	public int indexOfCurrentPage()
	{
		return this.currentRPIndex;
	}
	
	public int indexOfLastPage()
	{
		// Gives -1 for an empty container, the same value as the unset current index.
		return this.listOfResultPages.size()-1;
	}
	
	public boolean isEmpty()
	{
		return this.listOfResultPages.isEmpty();
	}
	
	public final void setCurrentPage(int pageIndex)
	{
		// An out-of-range index is ignored without an exception, and the previous current page
		// stays current.
		if (pageIndex >= 0 && pageIndex < this.listOfResultPages.size()) 
		{
			this.currentRPIndex = pageIndex;
		}
	}
	
	public void setCurrentPage(ResultPage page)
	{
		// indexOf returns the first equal element, so a page added twice resolves to its earlier
		// position. A page that is not in the list leaves the current index unchanged.
		int position = this.listOfResultPages.indexOf(page);
		if (position >= 0) 
		{
			this.currentRPIndex = position;
		}
	}
	
	public int size()
	{
		return this.listOfResultPages.size();
	}

}
