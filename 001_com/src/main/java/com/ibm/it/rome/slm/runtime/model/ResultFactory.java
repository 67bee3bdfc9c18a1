/*
 * Creates the entries of a result page: each method returns a new ReportEntry tagged with a fixed
 * type string for its kind (capacity, license, product, root or session). The int overloads also
 * pass a capacity to the ReportEntry constructor. The constructor is package-private, so only
 * classes in this package can create the factory.
 */
package com.ibm.it.rome.slm.runtime.model;

/**
<tt>
 Factory creating the report entries of a result page.
</tt>
*/
public final class ResultFactory extends AbstractResultFactory 
{	
	
//-- Methods ------------------------------------------------------
	
	ResultFactory()
	{
		super();
	}
	
	public ResultPageEntry createCapacityEntry()
	{
		// Every call builds a fresh entry, so no entry is shared between pages or callers.
		return new ReportEntry("CapacityEntry");
	}
	
	public ResultPageEntry createCapacityEntry(int listCapacity)
	{
		return new ReportEntry("CapacityEntry", listCapacity);
	}

	public ResultPageEntry createLicenseEntry()
	{
		return new ReportEntry("LicenseEntry");
	}
	
	public ResultPageEntry createLicenseEntry(int listCapacity)
	{
		return new ReportEntry("LicenseEntry", listCapacity);
	}
	
	public ResultPageEntry createProductEntry()
	{
		return new ReportEntry("ProductEntry");
	}
	
	public ResultPageEntry createProductEntry(int listCapacity)
	{
		return new ReportEntry("ProductEntry", listCapacity);
	}

	public ResultPageEntry createRootEntry()
	{
		return new ReportEntry("RootEntry");
	}
	
	public ResultPageEntry createRootEntry(int listCapacity)
	{
		return new ReportEntry("RootEntry", listCapacity);
	}
	
	public ResultPageEntry createSessionEntry()
	{
		return new ReportEntry("SessionEntry");
	}
	
	public ResultPageEntry createSessionEntry(int listCapacity)
	{
		return new ReportEntry("SessionEntry", listCapacity);
	}

}
