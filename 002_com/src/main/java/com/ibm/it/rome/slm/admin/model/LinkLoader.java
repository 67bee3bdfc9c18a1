/*
 * Fills a page data model with one row for each agent-to-component link in a slice of search
 * results. loadImpl loads each link and stores the agent host, the component label, the number of
 * affected product installations, a localized link type and the link's scope. A link that fails to
 * load becomes a failed entry. clone returns a new loader.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class LinkLoader
           extends AbstractPageLoader
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " +
		"All rights reserved.";


	public void loadImpl (DataModel dm, Result searchResults, int startIndex, int endIndex, Locale locale)
	{
    	LinkData data;

		// Both bounds are inclusive.
		for (int i = startIndex; i <= endIndex; i++)
		{
			data = (LinkData)searchResults.getChildAt(i).getEntityData();

			try
			{
				data.load();
			}
			catch (SlmException e)
			{
				// The failed entry keeps the model aligned with the results, and continue skips
				// newEntry and all values for this link.
				dm.newFailedEntry ();
				tracer.debug ("Fail to load the Entity Data");
				continue;
			}


			dm.newEntry();

			dm.addValue ("agentName", getValue(data.getAgentHostName()));
			dm.addValue ("componentNameAndVersionAndPlatform", getValue(data.getComponentLabel()));
			// The affected count is turned into text, for example 3 becomes "3", before it goes
			// through getValue.
			dm.addValue ("installations", getValue(String.valueOf(data.getNumOfProdInvAffected())));

			String linkO = "";
			// The link type is specificLink when isSpecificLink is true and genericLink otherwise,
			// each localized.
			if (data.isSpecificLink())
				linkO = com.ibm.it.rome.slm.language.DisplayNamesBundle.getStringFromBundle(locale, "specificLink");
			else
				linkO = com.ibm.it.rome.slm.language.DisplayNamesBundle.getStringFromBundle(locale, "genericLink");
			dm.addValue ("linkType", getValue(linkO));
			// The installPath column shows the link's scope.
			dm.addValue ("installPath", getValue(data.getScope()));

		}

	}

	public Object clone()
	{
		return new LinkLoader();
	}
}
