/*
 * Fills a key/value result of software components for the runtime pages, filtered by the vendor
 * ids, platform names and product name given at construction. Unlike the agent search, it applies
 * no length cap and sets no truncation flag; every returned Selection is copied, after an ALL_ID
 * entry when more than one exists.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public final class RuntimeComponentsSearchOperation extends UnbufferedSearchOperation
{
	private final String[] platforms;
	private final String productName;
	private final long[] vendorIds;
	
	/**
	 * The filter arrays are stored as references, not copied, and passed straight to
	 * selectComponents.
	 */
	public RuntimeComponentsSearchOperation(long[] idVendorsFilters, String[] platformsFilter,
											String productNameFilter)
	{
		super();

		vendorIds = idVendorsFilters;
		platforms = platformsFilter;
		productName = productNameFilter;
	}

	public void doSearch() throws SlmException
	{
		tracer.trace("Entering the <doSearch> method.");

		try
		{
			SelectionBuilder sb = new SelectionBuilder();

			List elementsList = sb.selectComponents(vendorIds, platforms, productName, true);
			tracer.debug("Number of components retrieved: {0}", elementsList.size());
			
			// An empty list leaves the container empty, with no exception and no placeholder
			// entry.
			objectsResult = new KeyValueContainer();
			if(elementsList.size() > 1)
			{
				objectsResult.put(SlmRuntimeKeywords.ALL_ID,"allListed");
			}
			for( int i=0 ; i<elementsList.size() ; i++ )
			{
				Selection comp = (Selection)elementsList.get(i);
				objectsResult.put(new Long(comp.getID()),comp.getText());
			}
		}
		catch (SlmException se)
		{
			tracer.debug("Caught an SLMException while retrieving components.");
			throw se;
		}
		tracer.trace("Leaving the <doSearch> method.");
	}
}
