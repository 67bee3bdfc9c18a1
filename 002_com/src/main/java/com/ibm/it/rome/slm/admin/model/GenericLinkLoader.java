/*
 * Builds one row per agent branch in the Result range, with agent name, component label and three
 * link counts: global specific, product specific and global generic. Each AgentBranchData is
 * loaded first, and a load failure gives a failed entry with no values.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class GenericLinkLoader extends AbstractPageLoader {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
     */
    public void loadImpl(final DataModel model, final Result result, final int startResultIndex, final int resultSize, Locale locale) {
        AgentBranchData data;
        // The bounds are inclusive, so start 0 and resultSize 3 read four children.
        for (int i = startResultIndex; i <= resultSize; ++i) {
            data = (AgentBranchData)result.getChildAt(i).getEntityData();
            try{
                data.load();
        	} catch (SlmException e){
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
        	}
            // Values are added only after newEntry has opened the row.
            model.newEntry();
            model.addValue("agentName", getValue(data.getAgentName()));
            model.addValue("componentNameAndVersionAndPlatform",
                            getValue(data.getComponentLabel()));
            // Each count is converted with String.valueOf before getValue, so the column receives
            // text such as 0 or 12.
            model.addValue("globalSpecificLinks",
                            getValue(
                                String.valueOf(data.getNumGlobalSpecificLink())));
            model.addValue("specificLinks",
                            getValue(
                                String.valueOf(data.getNumProductSpecificLink())));
            model.addValue("globalGenericLinks",
                            getValue(
                                String.valueOf(data.getNumGlobalGenericLink())));

        }
    }
    /**
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
     */
	public Object clone() {
		// A new loader is returned instead of a field copy.
		return new GenericLinkLoader();
	}
}
