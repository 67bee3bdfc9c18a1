/*
 * Stands in for an unmapped component. It is flagged as dummy, uses a fixed name as its label, and
 * its load does nothing, so no business object is read.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.system.SlmException;

public class ComponentDummyData extends ComponentData {

    public ComponentDummyData() {
        super();
        this.isDummy = true;
    }

    public String getName() {
        return "Unmapped Component";
    }

    public String getLabel() {
        return this.getName();
    }

    public void load() throws SlmException {  
    }
}
