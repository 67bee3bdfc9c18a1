/*
 * Fills one page of a data model with agent rows. loadImpl walks the result children from
 * min_index to max_index inclusive. Each AgentData for which handleRtEntityLoad returns true
 * becomes a new entry holding hostname, node tag, OS name and division name.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.AgentData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Model loader
 */
public class AgentLoader extends AbstractPageLoader {

    public void loadImpl(DataModel model, Result result, int min_index, int max_index, Locale locale) throws SlmException {
        // Both bounds are inclusive, so max_index must be a valid child index.
        for (int i = min_index; i <= max_index; i++) {
            AgentData agentData = (AgentData) result.getChildAt(i).getEntityData();
            if (handleRtEntityLoad(agentData, model)) {
                model.newEntry();
                model.addValue("agentName", getValue(agentData.getHostname()));
                model.addValue("nodeTag", getValue(agentData.getNodeTag()));
                model.addValue("swPlatform", getValue(agentData.getOsName()));
                model.addValue("agentDivisionName", getValue(agentData.getDivisionName()));
            }
        }
    }

    /**
     * Returns a new loader; no state is copied.
     */
    public Object clone() {
        return new AgentLoader();
    }
}
