/*
 * Loads every server through the runtime SelectionBuilder and fills the inherited objectsResult,
 * mapping each server's ID as a Long key to its text. Unlike the division search, an empty server
 * list is not an error and simply leaves the container empty.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public final class AgServerSearchOperation extends UnbufferedSearchOperation
{

    /**
     * Own tracer hiding the inherited one, built from a Class that is cached in thisClass after
     * the first lookup by name.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
        AgServerSearchOperation.thisClass != null ? AgServerSearchOperation.thisClass : (AgServerSearchOperation.thisClass = loadClass("com.ibm.it.rome.slm.admin.model.AgServerSearchOperation")));

  static Class thisClass;

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the field initializer
   * needs no try block.
   */
  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }



	public AgServerSearchOperation()
	{
		super();
	}

	public AgServerSearchOperation (String[] searchAlgorithm)
	{
		super(searchAlgorithm);
	}

	public void doSearch() throws SlmException
	{
    
    // A fresh container on each call, left empty when the query returns no servers.
    objectsResult = new KeyValueContainer();

    tracer.trace("Entering <doSearch> method.");

    List queryServerListResult = null;
   
    SelectionBuilder selection = new SelectionBuilder();

    try
    {
      queryServerListResult = selection.selectAllServers();
      
      for(int i=0; i < queryServerListResult.size(); i++)
      {
        Selection serverRow = (Selection) queryServerListResult.get(i);  
        objectsResult.put(new Long(serverRow.getID()), serverRow.getText());
      }
    }
    catch(SlmException se)
    {
      tracer.debug("An error occurred while retrieving servers.");
      throw se;
    }
       
    tracer.trace("Leaving the <doSearch> method.");
 
	}

}
