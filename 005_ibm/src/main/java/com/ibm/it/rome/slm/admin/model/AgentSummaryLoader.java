/*
 * Builds one page of the agent summary table from a Result. Each child's AgentTopologyData is
 * loaded, then its host name, hardware platform, OS version, server name, localized security level
 * and localized status are written as one row. A child whose data fail to load becomes a failed
 * entry. If only the security level fails, the row is still written with "-" in its place.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.AgentStatusEnumeration;
import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Agent Loader.
 * <p/>
 * Purpose: Implementation page loader for Agent dialog summary
 *
 */

public class AgentSummaryLoader extends AbstractPageLoader {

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

        // The bound is inclusive, so length is the last index read: offset 10 with length 19 reads
        // children 10 through 19, ten rows.
        for (int i = offset; i <= length; i++) {
            aData = (AgentTopologyData) result.getChildAt(i).getEntityData();

            // Load Agent data
            try {
                aData.load();
            } catch (SlmException ec) {
                // On a load failure a failed entry is recorded in place of a row, and none of this
                // child's fields are added.
                dm.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue; // next entry
            }

            // addValue -given the ref field- at the right point into the data model
            dm.newEntry();

            dm.addValue("hostname", getValue(aData.getHostname()));
            dm.addValue("hwPlatform", getValue(aData.getHwPlatform()));
            dm.addValue("osName", getValue(aData.getOsVersion()));
            dm.addValue("agentServerName", getValue(aData.getServerName()));
            // This is caught on its own, so an unreadable security level does not drop the row;
            // "-" keeps the column filled and the status below is still added.
            try {
                dm.addValue(
                    "securityLevel", 
                    SecurityLevelDisplay.getLocalizedSecurityLevel(aData.getSecurityLevel(), locale));
            } catch (SlmException ec) {
                tracer.debug("An error occurred loading security level of agent with ID {0}.", aData.getId());
                dm.addValue("securityLevel", "-");
            }
            dm.addValue("agentStatus", agentLocalizedEnum.getName(new Integer(aData.getActive())));
        }

        tracer.exit("loadImpl");

    }

    /**
     * Returns a new loader, so the copy shares no state with this one.
     */
    public Object clone() {
        return new AgentSummaryLoader();
    }

}
