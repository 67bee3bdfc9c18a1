package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.AgentStatusEnumeration;
import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Query Loader.
 * <p/>
 * Purpose: Implementation page loader for Agent dialog summary listed by Host name
 *
 */

public class AgentLoader extends AbstractPageLoader {

    public void loadImpl(DataModel dm,
                         Result result,
                         int offset,
                         int length,
                         Locale locale) {

        tracer.entry("loadImpl");

        // Status of Query Agent
        LocalizedEnumeration agentLocalizedEnum = new AgentStatusEnumeration(locale);

        // Result
        AgentTopologyData aData;

        // Both offset and length are inclusive indexes, so length is the last child read and not a
        // count; offset 0 and length 9 read ten rows.
        for (int i = offset; i <= length; i++) {
            aData = (AgentTopologyData) result.getChildAt(i).getEntityData();

            // Load Agent data
            try {
                aData.load();
            } catch (SlmException ec) {
                // A row that fails to load still takes a slot as a failed entry, keeping the rows
                // aligned with the result children, and the loop moves on.
                dm.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue; // next entry
            }

            // addValue -given the ref field- at the right point into the data model
            dm.newEntry();
            dm.addValue("hostname", getValue(aData.getHostname()));
            dm.addValue("hwPlatform", getValue(aData.getHwPlatform()));
            dm.addValue("swPlatform", getValue(aData.getOsName()));
            dm.addValue("agentDivisionName", getValue(aData.getDivisionName()));
            // The numeric active flag is boxed so the localized enumeration can look up its
            // display name.
            dm.addValue("agentStatus", agentLocalizedEnum.getName(new Integer(aData.getActive())));
        }

        tracer.exit("loadImpl");

    }

    public Object clone() {
        // A fresh loader is returned instead of a field copy, so no state is shared between
        // clones.
        return new AgentLoader();
    }

}
