/*
 * Creates a node record for a customer oid from a tag and optional details, and returns it as a
 * TopologyNode. A missing tag throws CODWI7902E. A unique constraint violation is reported through
 * createResult and createFailureCause with a null return.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Representation of a SLM Node Home
 */
public class TopologyNodeHome extends ModelObjectHome
{
	NodeHome nodeHome = null;
	/**
	 * Constructor
	 * 
	 */
	public TopologyNodeHome()
	{
        this.tracer = new TraceHandler.TraceFeeder(getClass());	
		this.nodeHome = new NodeHome();
	}//TopologyNodeHome
	
	/** 
	 * Create Topology Node 
	 *
	 * @param tag string
	 * @param serialNumber Sring
	 * @param platform string
	 * @param location string
	 * @param description string
	 * @param oid identifier
	 * @return Object
	 * @throws CmnException
	 */
	public TopologyNode create(String tag,
		String serialNumber,
		String platform,
		String location,
		String description,
		long OID)	
   	throws CmnException
   	{
   		Node node = null;
            
        if(!ModelObject.isToSet(tag))
        {
            Object args1[] = {"Tag"};
            throw new CmnException("CODWI7902E", null, args1);
        }

        try
        {
            // The node is first saved with only its tag and customer oid, so a duplicate is
            // detected before the other fields are set.
            node = new Node();
            node.setTag(tag);
            node.setCustomerOid(OID);
            node.save();
        } catch(SlmException e)
        {
            // Only CODDB2003E is turned into a NotOk result; other errors propagate.
            if("CODDB2003E".equals(e.getErrorCode()))
            {
                tracer.trace("Could not create the new Server: duplicate Name and or Address");
                createResult = "NotOk";
                createFailureCause = "UniqueConstraintViolation";
                return null;
            }
            throw e;
        }
        // The remaining fields are stored as given, null or blank values included, and a second
        // save persists them; TopologyNode's setters would instead store null for values that
        // isToSet rejects.
        node.setName(serialNumber);
        node.setPlatform(platform);
        node.setLocation(location);
        node.setDescription(description);
        node.save();
		return new TopologyNode(node);		   		

   	}//create

}//TopologyNodeHome
