/*
 * Fills one page of agent component links. For each result child from start through end,
 * inclusive, it loads its AgentBranchData and writes one entry: agent name, component label, three
 * link counts and the scope. A child whose load throws SlmException gets a failed entry, and the
 * loop moves on. Every value passes through the inherited getValue before it is stored, and the
 * trace output uses the inherited tracer.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

//=============================================================================
// SpecificLinkLoader.java - PageLoader for the links of agent components
//=============================================================================

public class SpecificLinkLoader extends AbstractPageLoader {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/**
	 * The end index is inclusive: start 10 and end 14 process five children.
	 */
	public void loadImpl(DataModel dataModel, Result dbResult, int start, int end, Locale uLocale) {
		for (int i = start; i <= end; i++) {
			AgentBranchData agentLink = (AgentBranchData) dbResult.getChildAt(i).getEntityData();
			try {
				agentLink.load();
			}
			catch (SlmException e) {
				// One entry is still added for the failed index, and continue skips the addValue
				// calls.
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			
			dataModel.newEntry();
			
			dataModel.addValue("agentName", getValue(agentLink.getAgentName()));
			dataModel.addValue("componentNameAndVersionAndPlatform", getValue(agentLink.getComponentLabel()));
			// Counts are turned into text with String.valueOf before getValue, in the same way as
			// the text fields.
			dataModel.addValue("globalGenericLinks", getValue(String.valueOf(agentLink.getNumGlobalGenericLink())));
			dataModel.addValue("genericLinks", getValue(String.valueOf(agentLink.getNumProductGenericLink())));
			dataModel.addValue("globalSpecificLinks", getValue(String.valueOf(agentLink.getNumGlobalSpecificLink())));
			// The installPath column is filled from the scope value, converted with
			// String.valueOf.
			dataModel.addValue("installPath", getValue(String.valueOf(agentLink.getScope())));			
		}
	}

	public Object clone() {
		return new SpecificLinkLoader();
	}

}
