/*
 * Fills a key/value result of agents for the runtime pages, using the runtime SelectionBuilder
 * with the division ids and agent-name filter given at construction. The list is capped by a limit
 * read once, at class load, from the maxSelectionListLength system property, and the truncation
 * flag is passed to the result container.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.List;

public final class RuntimeAgentsSearchOperation extends UnbufferedSearchOperation
{
	private final String agentName;
	private final long[] divisionIds;
	public static final int MAX_SELECTION_LIST_LENGTH;

	/**
	 * A missing or non-numeric property gives the default of 25000; a numeric one, for example
	 * "500", caps lists at 500.
	 */
	static
	{
		String maxListLength = SlmSystem.getInstance().getProperty("maxSelectionListLength");
		int aux = 25000;
		try
		{
			if(maxListLength != null)
			{
				aux = Integer.parseInt(maxListLength);
			}
		}
		catch (NumberFormatException nfe)
		{
			aux = 25000;
		}
		MAX_SELECTION_LIST_LENGTH = aux;
	}

	public RuntimeAgentsSearchOperation(long[] divisionsFilter, String agentNameFilter)
	{
		super();
		agentName = agentNameFilter;
		divisionIds = divisionsFilter;
	}

	public void doSearch() throws SlmException
	{
		tracer.trace("Entering the <doSearch> method.");

		try
		{
			SelectionBuilder sb = new SelectionBuilder();
			int length = 0;
			List elementsList = sb.selectAgents(divisionIds, agentName, true);

			tracer.trace("Retrieved number of agents: {0}", elementsList.size());

			length = elementsList.size();
			// The cap is applied here by copying only the first length entries below, for example
			// 25000 of 30000.
			if ( length > MAX_SELECTION_LIST_LENGTH )
			{
				length = MAX_SELECTION_LIST_LENGTH;
				isResultTruncated = true;
				tracer.trace("Agent list will be truncated to {0} elements.", new Object[]{new Integer(length)});
			}

			objectsResult = new KeyValueContainer(length, isResultTruncated);
			// The ALL entry uses the runtime ALL_ID key and is added only when more than one agent
			// will be listed.
			if( length > 1 )
			{
				objectsResult.put(SlmRuntimeKeywords.ALL_ID,"allListed");
			}

			for( int i = 0 ; i < length ; i++ )
			{
				Selection aS = (Selection)elementsList.get(i);
					objectsResult.put(new Long(aS.getID()),aS.getText());
			}
		}
		catch (SlmException se)
		{
			tracer.debug("Caught an SLMException while retrieving agents from DB.");
			throw se;
		}

		tracer.trace("Leaving the <doSearch> method.");
	}
}
