package com.ibm.it.rome.slm.runtime.model;

/**
 * Package-private constructor: only classes in this package can subclass the factory.
 */
public abstract class AbstractResultFactory
{

	AbstractResultFactory()
	{
	}

	/**
	 * Factory creator for xxxxxCapacityEntry. 
	 */
	public abstract ResultPageEntry createCapacityEntry();


	/**
	 * Factory creator for xxxxxCapacityEntry. 
	 */
	public abstract ResultPageEntry createCapacityEntry(int entryType);


	/**
	 * Factory creator for xxxxxLicenseEntry. 
	 */
	public abstract ResultPageEntry createLicenseEntry(); 


	/**
	 * Factory creator for xxxxxLicenseEntry. 
	 */
	public abstract ResultPageEntry createLicenseEntry(int entryType);

	/**
	 * Factory creator for xxxxxProductEntry. 
	 */
	public abstract ResultPageEntry createProductEntry();

	/**
	 * Factory creator for xxxxxProductEntry. 
	 */
	public abstract ResultPageEntry createProductEntry(int entryType);

	/**
	 * Factory creator for ResultPageContainer. 
	 */
	public ResultPageContainer createResultContainer()
	{
		return new ResultPageContainer();
	}

	/**
	 * Factory creator for ResultPageContainer. 
	 */
	ResultPageContainer createResultContainer(int entryType)
	{
		return new ResultPageContainer(entryType);
	}

	/**
	 * Factory creator for ResultDocument. 
	 */
	public ResultDocument createResultDocument()
	{
		return new ResultDocument();
	}

	/**
	 * Factory creator for ResultDocument. 
	 */
	ResultDocument createResultDocument(int entryType)
	{
		return new ResultDocument(entryType);
	}

	/**
	 * Factory creator for ResultPage.
	 */
	public ResultPage createResultPage()
	{
		return new ResultPage(createRootEntry());
	}

	/**
	 * Factory creator for xxxxxRootEntry. 
	 */
	public abstract ResultPageEntry createRootEntry();

	/**
	 * Factory creator for xxxxxRootEntry. 
	 */
	public abstract ResultPageEntry createRootEntry(int entryType);

	/**
	 * Factory creator for xxxxxSessionEntry. 
	 */
	public abstract ResultPageEntry createSessionEntry();

}
