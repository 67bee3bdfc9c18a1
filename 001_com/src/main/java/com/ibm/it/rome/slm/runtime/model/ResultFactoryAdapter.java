/*
 * Alternative factory in which every create method shown returns a new ResultPageEntryAdapter,
 * whatever kind or capacity is asked for. Each such entry has type "AdapterEntryPage" and a child
 * Vector of default capacity.
 */
package com.ibm.it.rome.slm.runtime.model;

/**
<tt>
 Factory that creates adapter entries for every entry type.
</tt>
*/
public class ResultFactoryAdapter extends AbstractResultFactory 
{	
	
//-- Methods ------------------------------------------------------
	
	ResultFactoryAdapter()
	{
		super();
	}
	
	public ResultPageEntry createCapacityEntry()
	{
		return new ResultPageEntryAdapter();
	}
	
	/**
	 * The capacity has no effect, because the adapter constructor takes none, so the result
	 * matches the no-argument overload.
	 */
	public ResultPageEntry createCapacityEntry(int listCapacity)
	{	
		return new ResultPageEntryAdapter();
	}

	public ResultPageEntry createLicenseEntry()
	{
		return new ResultPageEntryAdapter();
	}
	
	public ResultPageEntry createLicenseEntry(int listCapacity)
	{
		return new ResultPageEntryAdapter();
	}
	
	public ResultPageEntry createProductEntry()
	{
		return new ResultPageEntryAdapter();
	}
	
	public ResultPageEntry createProductEntry(int listCapacity)
	{
		return new ResultPageEntryAdapter();
	}

	public ResultPageEntry createRootEntry()
	{
		return new ResultPageEntryAdapter();
	}
	
	public ResultPageEntry createRootEntry(int listCapacity)
	{
		return new ResultPageEntryAdapter();
	}
	
	public ResultPageEntry createSessionEntry()
	{
		return new ResultPageEntryAdapter();
	}

}
