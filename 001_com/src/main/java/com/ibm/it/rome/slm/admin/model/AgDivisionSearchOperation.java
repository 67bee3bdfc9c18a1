/*
 * Loads every division through the runtime SelectionBuilder and fills the inherited objectsResult,
 * mapping each division's ID as a Long key to its text. An empty division list is reported as an
 * SlmException. Its tracer is built from a Class object that is resolved by name once and cached
 * in a static field.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
   Operazione di ricerca delle divisions.

   @see UnbufferedSearchOperation
   @see Selection
 */

public final class AgDivisionSearchOperation extends UnbufferedSearchOperation
{

    /**
     * Declares its own tracer, hiding the inherited one; the first instance resolves the class by
     * name and stores it in thisClass, and later instances reuse that value.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AgDivisionSearchOperation.thisClass != null ? AgDivisionSearchOperation.thisClass : (AgDivisionSearchOperation.thisClass = loadClass("com.ibm.it.rome.slm.admin.model.AgDivisionSearchOperation")));

  static Class thisClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can run
   * inside a field initializer.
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



	public AgDivisionSearchOperation()
	{
		super();
	}

	public AgDivisionSearchOperation (String[] searchAlgorithm)
	{
		super(searchAlgorithm);
	}

	public void doSearch() throws SlmException 
	{
    
    // A new container on each call, so results from an earlier search are not carried over.
    objectsResult = new KeyValueContainer();

    tracer.trace("Entering <doSearch> method.");

    List queryDivisionListResult = null;
   
    SelectionBuilder selection = new SelectionBuilder();
    
    try
    {
      queryDivisionListResult = selection.selectAllDivisions();
      
      // An empty list is always an error here, whether or not an empty result is allowed.
      if(queryDivisionListResult.isEmpty())
      {
      	tracer.debug("List of divisions is EMPTY! Throwing exception ...");
      	throw new SlmException("CODWI9001W",null,null);
      }
      
      for(int i=0; i < queryDivisionListResult.size(); i++)
      {
      	Selection divisionRow = (Selection) queryDivisionListResult.get(i);  
        objectsResult.put(new Long(divisionRow.getID()), divisionRow.getText());
      }
    }
    catch(SlmException se)
    {
    	tracer.debug("An error occurred while retrieving divisions.");
    	throw se;
    }
       
    tracer.trace("Leaving the <doSearch>.");
 
	}


	
	}
