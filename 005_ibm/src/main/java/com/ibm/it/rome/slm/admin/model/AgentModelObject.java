package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.system.SecurityLevel;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * <strong>AgentModelObject</strong>.<br/>
 * Model object with business information about the Agent.
 *
 */

public class AgentModelObject extends ModelObject implements PersistentModelObject, SecurityLevel {

    /**
     * Business Logic Component Agent.
     */
    private Agent blAgent = null;

    public AgentModelObject(final long oid) {
        super();
        blAgent = new Agent();
        // Only the id is set here; the agent fields stay empty until load() is called.
        id = new Long(oid);
    }

    // --------- PROPERTIES ACCESSORS -----------------------

    public String getName() {
        return blAgent.getHostname();
    }

    public int getStatus() {
        return blAgent.getActive();
    }

    /**
     * Retrieves the SSL level related with Agent
     */
    public int getSslLevel() throws SlmException {
        // The security level is read from the business object and may throw when it cannot be
        // resolved.
        return blAgent.getSecurityLevel();
    }

    /**
     * Sets the SSL level related with Agent
     */
    public void setSslLevel(final int sslLevel) {
        blAgent.setSecurityLevel((short) sslLevel);
    }

    // --------- MODEL OBJECT METHODS -----------------------

    public void save() throws CmnException {
        blAgent.save();
    }

    public void delete() throws CmnException {
        blAgent.delete();
    }

    public void load() throws CmnException {
        blAgent.load((Long) id);
    }

}
