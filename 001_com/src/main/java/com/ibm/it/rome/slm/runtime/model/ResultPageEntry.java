/*
 * Forms a tree of typed entries: each entry owns a Vector of children and, once added, records its
 * parent and its position among its siblings. addEntry is the only code that sets these two links,
 * and the sibling methods use them to ask the parent for a neighbouring index. An entry without a
 * parent counts as a root, and one without children counts as a leaf.
 */
package com.ibm.it.rome.slm.runtime.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
<tt>
 This value object is used to map the data relative to
 an entry belonging to a result page. A result page is a collection
 of entries through which you can represent your result. 
</tt>
*/
public abstract class ResultPageEntry implements Model, Serializable
{	
	
//-- Public Constants ---------------------------------------------
	
	public final static String RESULT_PAGE_ENTRY_NAME = "Entry";
	
//-- Attributes ---------------------------------------------------

	protected final String type;
	
	protected List listOfChildEntries = null;
	
	protected ResultPageEntry parentEntry = null;
	
	/**
	 * -1 until the entry is added under a parent; after that it is the entry's slot in the
	 * parent's list.
	 */
	protected int relativeEntryIndex = -1;
	
	protected Class viewClass = null;
	
//-- Methods ------------------------------------------------------

	protected ResultPageEntry(String type)
	{
		this.type = type;
		this.listOfChildEntries = new Vector();
	}
	
	protected ResultPageEntry(String type, int initialCapacity)
	{
		this.type = type;
		this.listOfChildEntries = new Vector(initialCapacity);
	}
	
	boolean addEntry(ResultPageEntry entry)
	{
		entry.setParentEntry(this);
		// The index is read before the add, so it equals the slot the entry takes: the first child
		// gets 0, the third gets 2. Adding the same entry under a second parent overwrites both
		// links.
		entry.setRelativeEntryIndex(this.listOfChildEntries.size());
		
		return this.listOfChildEntries.add(entry);
	}

	public Iterator entries()
	{
		return this.listOfChildEntries.iterator();
	}
	
	public List getEntries()
	{
		// Returns the live list, not a copy. Adding to it directly skips the parent and index
		// bookkeeping done in addEntry, which the sibling methods rely on.
		return this.listOfChildEntries;
	}

	public ResultPageEntry getEntryAt(int index) throws IndexOutOfBoundsException
	{
		return (ResultPageEntry) this.listOfChildEntries.get(index);
	}
	
	public ResultPageEntry getNextSibling() throws NoSuchElementException
	{
		if (this.isRoot()) 
		{
			throw new NoSuchElementException();
		}
		
		try 
		{
			// For the last child, the parent's Vector throws IndexOutOfBoundsException, and that
			// is reported as NoSuchElementException.
			return parentEntry.getEntryAt(this.getRelativeEntryIndex()+1);
		} 
		catch (IndexOutOfBoundsException e) 
		{
			throw new NoSuchElementException();
		}
	}
	
	public final Object getObject()
	{
		return this;
	}
	
	public ResultPageEntry getParentEntry()
	{
		return this.parentEntry;
	}
	
	public ResultPageEntry getPrevSibling() throws NoSuchElementException
	{
		if (this.isRoot()) 
		{
			throw new NoSuchElementException();
		}
		
		try 
		{
			// For the first child this asks for index -1. Vector throws
			// ArrayIndexOutOfBoundsException, a subclass caught here, so the caller again gets
			// NoSuchElementException.
			return parentEntry.getEntryAt(this.getRelativeEntryIndex()-1);
		} 
		catch (IndexOutOfBoundsException e) 
		{
			throw new NoSuchElementException();
		}
	}
	
	public int getRelativeEntryIndex()
	{
		return this.relativeEntryIndex;
	}
	
	public String getType()
	{
		return this.type;
	}

	public final Class getViewClass()
	{
		return this.viewClass;
	}
	
	public boolean hasNextSibling()
	{
		if (this.isRoot()) 
		{
			return false;
		}
		
		// With 3 siblings, indexes 0 and 1 have a next sibling and index 2 does not.
		return (this.getRelativeEntryIndex() < this.parentEntry.size()-1);
	}
	
	public boolean hasPrevSibling()
	{
		if (this.isRoot()) 
		{
			return false;
		}
		
		return (this.getRelativeEntryIndex() > 0);
	}
	
	public boolean isLeaf()
	{
		return this.listOfChildEntries.isEmpty();
	}

	public boolean isRoot()
	{
		return this.parentEntry == null;
	}
	
	private void setParentEntry(ResultPageEntry parentEntry)
	{
		this.parentEntry = parentEntry;
	}
	
	private void setRelativeEntryIndex(int relativeEntryIndex)
	{
		this.relativeEntryIndex = relativeEntryIndex;
	}
	
	public final void setViewClass(Class viewClass)
	{
		this.viewClass = viewClass;
	}
	
	public int size()
	{
		return this.listOfChildEntries.size();
	}
	
}
