/*
 * Fills one page of a data model with division rows. loadImpl walks the result children from
 * minIndex to maxIndex inclusive. Each DivisionData accepted by handleRtEntityLoad becomes an
 * entry holding the name, the security level localized for the caller's locale, and the
 * assigned-agent count as text.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.admin.model.SecurityLevelDisplay;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.DivisionData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Model Loader
 */
public class DivisionLoader extends AbstractPageLoader {

    protected void loadImpl(DataModel model, Result result, int minIndex, int maxIndex, Locale locale)
            throws SlmException {
        for (int i = minIndex; i <= maxIndex; i++) {
            DivisionData divisionData = (DivisionData) result.getChildAt(i).getEntityData();
            if (handleRtEntityLoad(divisionData, model)) {
                model.newEntry();
                model.addValue("name", getValue(divisionData.getName()));
                // A security level that cannot be localized shows as "-" rather than failing the
                // whole page.
                try {
                    model.addValue("securityLevel", SecurityLevelDisplay.getLocalizedSecurityLevel(
                            divisionData.getSecurityLevel(), locale));
                } catch (SlmException e) {
                    model.addValue("securityLevel", "-");
                }
                model.addValue("assignedAgents", String.valueOf(divisionData.getAssignedAgents()));
            }
        }
    }

    /**
     * Returns a new loader; no state is copied.
     */
    public Object clone() {
        return new DivisionLoader();
    }

}
