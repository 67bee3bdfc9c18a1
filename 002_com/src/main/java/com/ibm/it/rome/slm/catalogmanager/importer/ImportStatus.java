/*
 * Counts new and updated elements during an import; the conflict handlers receive it in
 * addComponent, and getTotal adds both counts.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

public class ImportStatus
{
	private long newCount = 0;
	private long updateCount = 0;
	
	public ImportStatus(long newCount, long updateCount)
	{
		this.newCount = newCount;
		this.updateCount = updateCount;
	}
	
	/**
	 * Returns the count from before the increment: from 3 it returns 3 and leaves 4.
	 */
	public long increaseNewCount()
	{
		return this.newCount ++;
	}
	
	public long increaseUpdateCount()
	{
		return this.updateCount ++;
	}
	
	public long getNewCount()
	{
		return this.newCount;
	}
	
	public long getUpdateCount()
	{
		return this.updateCount;
	}
	
	public long getTotal()
	{
		return this.newCount + this.updateCount;
	}
	
	public String toString()
	{
		return new StringBuffer().append("[")
								 .append("newCount=")
								 .append(this.newCount)
								 .append(", updateCount=")
								 .append(this.updateCount)
								 .append("]").toString();
	}
}
