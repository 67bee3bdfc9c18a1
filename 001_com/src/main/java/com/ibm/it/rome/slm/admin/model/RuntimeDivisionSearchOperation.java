/*
 * Fills a key/value result with every division for the runtime pages, adds an ALL_ID entry when
 * more than one exists, and throws warning CODWI9001W when there are none. It keeps its own
 * tracer, built from a class object that loadClass resolves by name and caches in a static field.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public final class RuntimeDivisionSearchOperation extends UnbufferedSearchOperation
{
	/**
	 * This private tracer hides the inherited one inside this class; the first construction stores
	 * the loaded Class in divisionSearchClass, and later constructions reuse it.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(RuntimeDivisionSearchOperation.divisionSearchClass != null ? RuntimeDivisionSearchOperation.divisionSearchClass : (RuntimeDivisionSearchOperation.divisionSearchClass = loadClass("com.ibm.it.rome.slm.admin.model.RuntimeDivisionSearchOperation")));

    static Class divisionSearchClass;
	
	public RuntimeDivisionSearchOperation()
	{
		super();
	}

	public RuntimeDivisionSearchOperation(String[] paramNames)
	{
		super(paramNames);
	}
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError, an unchecked error, so the field
	 * initializer needs no try block.
	 */
	static Class loadClass(String className)
	{
		Class result;
		try
		{
			result = Class.forName(className);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return result;
	}

	public void doSearch() throws SlmException
	{
		objectsResult = new KeyValueContainer();
		tracer.trace("Entering <doSearch> method.");
		SelectionBuilder sb = new SelectionBuilder();
		try
		{
			List elementsList = sb.selectAllDivisions();
			// The empty case throws before any entry is added, so callers get an exception rather
			// than an empty container.
			if (elementsList.isEmpty())
			{
				tracer.debug("List of divisions is EMPTY! Throwing exception ...");
				throw new SlmException("CODWI9001W", null, null);
			}

			if(elementsList.size() > 1)
			{
				objectsResult.put(SlmRuntimeKeywords.ALL_ID,"allListed");
			}
			for( int i = 0 ; i < elementsList.size() ; i ++ )
			{
				Selection div = (Selection)elementsList.get(i);
				objectsResult.put(new Long(div.getID()),div.getText());
			}
		}
		catch (SlmException se)
		{
			tracer.debug("An error occurred while retrieving divisions.");
			throw se;
		}
		tracer.trace("Leaving the <doSearch>.");
	}
}
