/*
 * Loads rows for the global link page. For each LinkData in the inclusive Result range it shows
 * the agent host name, component label, product name, a localized relationship type, a localized
 * link type, and the install path taken from the scope. Children that fail to load become failed
 * entries.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class GlobalLinkLoader extends AbstractPageLoader {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * GlobalLinkLoader constructor.
     */
    public GlobalLinkLoader() {
        super();
    }

    /**
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
     */
    public void loadImpl(final DataModel model, final Result result, final int startResultIndex, final int resultSize, Locale locale) {
        LinkData data;
        // With start 1 and resultSize 2, two children are read.
        for (int i = startResultIndex; i <= resultSize; ++i) {
            data = (LinkData)result.getChildAt(i).getEntityData();
            try{
            	data.load();
           	} catch (SlmException e){
           		model.newFailedEntry();
           		tracer.debug("Fail to load the Entity Data");
           		continue;
           	}
            model.newEntry();
            model.addValue("agentName", getValue(data.getAgentHostName()));
            model.addValue("componentNameAndVersionAndPlatform", getValue(data.getComponentLabel()));
            // String.valueOf turns a null product name into the text null, so getValue receives
            // that string rather than null.
            model.addValue("productNameAndVersion", getValue(String.valueOf(data.getProductName())));
            // Any branch type other than 20 is shown as part-of.
            String relationshipType = null;
            // branch type 20 is a managed relationship
            if(data.getBranchType()== 20)
                relationshipType = DisplayNamesBundle.getStringFromBundle(locale, "relationshipTypeManaged");
            else
                relationshipType = DisplayNamesBundle.getStringFromBundle(locale, "relationshipTypePartof");
            model.addValue("relationshipType", getValue(relationshipType));
            String linkType = null;
            // Specific and generic links get different bundle texts in the locale.
            if(data.isSpecificLink())
                linkType = DisplayNamesBundle.getStringFromBundle(locale, "specificLink");
            else
                linkType = DisplayNamesBundle.getStringFromBundle(locale, "genericLink");
            model.addValue("linkType", getValue(linkType));
            // The install path column is filled from getScope.
            model.addValue("installPath", getValue(data.getScope()));

        }
    }
    /**
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
     */
	public Object clone() {
		// Returns a new loader.
		return new GlobalLinkLoader();
	}
}
