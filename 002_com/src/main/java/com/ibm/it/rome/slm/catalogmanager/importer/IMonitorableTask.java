/*
 * A task's total length and current position, both settable and readable.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

public interface IMonitorableTask
{
	
	public void setLenght(int lenght);
	
	public int getLenght();
	
	public void setCurrent(int current);
			
	public int getCurrent();
}
