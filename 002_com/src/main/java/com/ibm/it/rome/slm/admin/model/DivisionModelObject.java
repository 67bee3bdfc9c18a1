/*
 * Wraps a Division business object for the updatable model layer and delegates name, description,
 * load, save and delete to it. Agent parameters are attached to the division on construction and
 * taken back from the division after each load. Loads that fail with code CODDB2002E mark the
 * object as removed instead of throwing.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.blservices.AgentParametersInfo;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

public class DivisionModelObject extends UpdatableModelObject {


    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private Division division;
    /**
     * Set in the constructors and refreshed from the division after each successful load.
     */
    private AgentParametersInfo pars;


    public DivisionModelObject() {
        super();
        division = new Division();
        pars = new AgentParametersInfo();
        division.setDivParameter(pars);
    }

    public DivisionModelObject(String nam, long oidCountry) {
        super();
        division = new Division(nam, oidCountry);
        pars = new AgentParametersInfo();
        division.setDivParameter(pars);
    }

    public void excludeParameters(){
        // Detaches the parameters from the division; pars keeps its own reference.
        division.setDivParameter(null);
    }

    public String getDescription() {
        return getValue(division.getDescription());
    }

    public void setDescription(String newDescription) {
        division.setDescription(newDescription);
    }

    public void setName(String newName) {
        division.setName(newName);
    }

    public void load(long oid) throws SlmException {
    	try {
    		division.load(oid);
    		pars = division.getDivParameter();
    	} catch(SlmException e) {
    		// The code is compared by reference with ==, and only a match sets the removed flag;
    		// any other error is rethrown.
    		if(e.getErrorCode()=="CODDB2002E")
    			isRemoved = true;
    		else
    			throw e;
    	}        
    }

    public void load() throws SlmException {
        try {
        	// Uses the inherited id, which must be a Long; a null or another type fails at the
        	// cast or the unboxing.
        	division.load(((Long) id).longValue());
        	pars = division.getDivParameter();
        } catch(SlmException e) {
    		if(e.getErrorCode()=="CODDB2002E")
    			isRemoved = true;
    		else
    			throw e;
    	}        

    }

    public void save() throws CmnException {
        division.save();
    }

    public void delete() throws CmnException {
        division.delete();
    }

    public Object getOid() {
        return new Long(division.getOid());
    }
    
    public String getName() {
        return getValue(division.getName());
    }
    
    public boolean isDefaultDivision(){
        try {
            // True only when the integrationMode property parses as true and this division's oid
            // equals the default division oid.
            return Boolean.valueOf(SlmSystem.getInstance().getProperty("integrationMode")).booleanValue() &&
                   division.getOid() == division.getTcmDefaultDivision();
        }
        catch (SlmException e) {
            // A failure reading the property is treated as the default division.
            return true;                   
        }
    }
}
