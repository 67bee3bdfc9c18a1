/*
 * Creates a division for a given customer oid and returns it wrapped as a TopologyDivision. A
 * missing name fails at once. A duplicate name is reported through the inherited createResult and
 * createFailureCause fields with a null return, not an exception.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Representation of a SLM Division Home
 */
public class TopologyDivisionHome extends ModelObjectHome
{
	DivisionHome divisionHome = null;
	
	/**
	 * Constructor
	 * 
	 */
	public TopologyDivisionHome()
	{
        this.tracer = new TraceHandler.TraceFeeder(getClass()); 
        this.divisionHome = new DivisionHome();	
	}//TopologyDivisionHome

	/** 
	 * Create current object
	 *
	 * @param name
	 * @param description
	 * @param OID
	 * @return a new Division
	 * @throws CmnException
	 */
	public TopologyDivision create(String name, String description, long OID)
	throws CmnException
	{
		Division sdivision = null;
		// isToSet decides whether the name counts as given; if it does not, CODWI7902E names the
		// Name field.
		if(!ModelObject.isToSet(name))
        {
            Object args[] = {"Name"};
            throw new CmnException("CODWI7902E", null, args);
        }
		try
        {
			sdivision = divisionHome.create(name, OID);
          } catch(SlmException e)
          {
              // CODDB2003E signals a duplicate name; any other database error is rethrown.
              if("CODDB2003E".equals(e.getErrorCode()))
              {
                  tracer.trace("Could not create the new Division: duplicate Name");
                  createResult = "NotOk";
                  createFailureCause = "UniqueConstraintViolation";
                  return null;
              }
              throw e;
          }
        // The description is applied after creation and stored with a second save.
        sdivision.setDescription(description);
        sdivision.save();
		return new TopologyDivision(sdivision);
	}
	
}//TopologyDivisionHome
