package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionPars;
import com.ibm.it.rome.slm.system.SlmException;

public class DivisionModelObject extends UpdatableModelObject {

  // Security level default.
  public static final int SECURITY_LEVEL_DEFAULT = 0;
  // Security disabled.
  public static final int SECURITY_DISABLED = 1;
  // Security enabled.
  public static final int SECURITY_ENABLED = 4;

  /**
   * Same value as SECURITY_LEVEL_DEFAULT, which is 0.
   */
  public static final int DEFAULT_SECURITY_LEVEL = SECURITY_LEVEL_DEFAULT;
  
  // The Division business object.
  private Division division;
  // The Configuration object for a Division.
  private DivisionPars pars;
  private int agentsNumber = 0;
  
  /**
   * Empty Constructor.
   */
  public DivisionModelObject() {
    super();
    division = new Division();
    pars = new DivisionPars();
    // The division's configuration is this pars object, so setSslLevel() changes it until load()
    // replaces pars.
    division.setConfiguration(pars);
  }
  
  /**
   * Constructor with name and oid parameters.
   */
  public DivisionModelObject(String name, long oid) {
    super();
    division = new Division(name, oid);
    pars = new DivisionPars();
    division.setConfiguration(pars);
  }
  
  /**
   * Set the SSL level of the division.
   */
  public void setSslLevel(int sslLevel) {
    pars.setSecurityLevel(sslLevel);
  }
  
  /**
   * Get the SSL level of the division.
   */
  public int getSslLevel() {
    return pars.getSecurityLevel();
  }
  
  /**
   * Get the Description of the Division.
   * 
   * @return the description of the Division.
   */
  public String getDescription() {
    return ModelObject.getValue(division.getDescription());
  }
  
  /**
   * Set the Description of the Division.
   * 
   * @param the description of the Division.
   */
  public void setDescription(String value) {
    division.setDescription(value);
  }
  
  /**
   * Set the Name of the Division.
   * 
   * @param the name of the Division.
   */
  public void setName(String value) {
    division.setName(value);
  }
  
  /**
   * @see com.ibm.it.rome.common.model.PersistentModelObject#load(long)
   */
  public void load(long oid) throws SlmException {
    try {
      division.load(oid);
      // The pars reference is swapped for the loaded configuration, keeping setSslLevel() tied to
      // the loaded division.
      pars = (DivisionPars)division.getConfiguration();
      agentsNumber = (new AgentHome()).countByDivision(oid);
    } catch (SlmException e) {
      // Division not found, will launch Warning.
      if (e.getErrorCode() == "CODDB2002E") {
        // A missing division is flagged as removed and not thrown; agentsNumber keeps its old
        // value.
        this.isRemoved = true;
        return;
      } else {
        throw e;
      }
    }
  }
  
  /**
   * @see com.ibm.it.rome.common.model.PersistentModelObject#load()
   */
  public void load() throws SlmException {
    try {
      // id must be a Long; any other type fails the cast.
      division.load(((Long) id).longValue());
      this.pars = (DivisionPars)division.getConfiguration();
      // Here the count is passed the Long id, while load(long) passes the primitive oid.
      agentsNumber = (new AgentHome()).countByDivision((Long) id);
    } catch (SlmException e) {
      // Division not found, will launch Warning.
      if (e.getErrorCode() == "CODDB2002E") {
        this.isRemoved = true;
        return;
      } else {
        throw e;
      }
    }
  }
  
  /**
   * @see com.ibm.it.rome.common.model.PersistentModelObject#save()
   */
  public void save() throws CmnException {
    division.save();
  }
  
  /**
   * @see com.ibm.it.rome.common.model.PersistentModelObject#delete()
   */
  public void delete() throws CmnException {
    division.delete();
  }
  
  /**
   * @see com.ibm.it.rome.common.model.PersistentModelObject#getOid()
   */
  public Object getOid() {
    return new Long(division.getOid());
  }
  
	/**
	 * Get the name of the Division.
	 * 
	 * @return the name of the Division.
	 */
	public String getName() {
		return ModelObject.getValue(division.getName());
	}

}
