/*
 * Builds the server topology for the servers chosen in the "Server" argument in two stages.
 * doSearch collects each server's agents that belong to the customer in the session's operation
 * context and stores long[] oid groups in oidsResult. It then counts the leaves per server into
 * childrenNumbers and pages the groups by 50 through ComplexOidMux. getResultObjectsMap turns a
 * page of those groups into TopologyServer objects and reads childrenNumbers, so doSearch has to
 * run first.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.ComplexOidMux;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class TopologyServerSearchOperation extends BufferedSearchOperation
 {

/**
 * Contains for each Parent oid the number of related leaves
 */
private Map childrenNumbers;

    

public TopologyServerSearchOperation()
 {

 }

/**
 * @param argumentNames
 */
public TopologyServerSearchOperation(String[] argumentNames)
 {
  super(argumentNames);
 }
 
/**
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void doSearch() throws SlmException
 {

tracer.trace("Entering <doSearch>");
    long oid;
    AgentHome agentHome = new AgentHome();
    Enumeration agentOidEnumeration = null;
    Vector agentOidVector = new Vector();

//Topology start from servers
	oidsResult.clear();
	// Each chosen value is later cast to Long and used as a server oid.
	Object[] chosenOptions = ((StringArgument) arguments.get("Server")).getChosenValues();
	
	
	// Check if all values has been chosen
	if (Arrays.asList(chosenOptions).contains(SearchOperationConstants.ALL_KEY))
	{
		/* Retrieve all of the possible values and use the results */
		Map serverAllowedValues;

		// Retrieve the possible values
		int index=0;
		serverAllowedValues = new KeyValueContainer();
		serverAllowedValues = ((StringArgument) arguments.get("Server")).getAllowedValues();
		Iterator serverValuesIterator = serverAllowedValues.keySet().iterator();
		// With ALL chosen, the array is rebuilt from every allowed key, so the search covers every
		// server in the list.
		chosenOptions = new Object[serverAllowedValues.size()];
		while (serverValuesIterator.hasNext())
		{
			chosenOptions[index++] = (Long) serverValuesIterator.next();
		}
	}

/** Loading leaves
 */
    for(int k = 0; k < chosenOptions.length; k++) 
    {
        // The agents of the server that belong to the customer of the session's operation context
        OperationContext ctx = (OperationContext)(userSession.getAttribute("operationContext"));
        // The operation context's value is parsed as the customer oid, so agents of other
        // customers are left out.
        agentOidEnumeration = agentHome.findByCustomerServer(Long.valueOf(ctx.getValue()).longValue(), ((Long)chosenOptions[k]).longValue());
    	while(agentOidEnumeration.hasMoreElements())
		{
    	    oid = ((Long) agentOidEnumeration.nextElement()).longValue();
			agentOidVector.addElement(oid);
		}
		agentOidVector.trimToSize();
		long [] oids = new long[agentOidVector.size()+1];
		// Each group starts with the server oid followed by its agent oids, the layout
		// TopologyServer.load(long[]) reads. Server 7 with agents 11 and 12 gives [7, 11, 12].
		oids[0] = ((Long)chosenOptions[k]).longValue();
		for(int i = 0; i < agentOidVector.size(); i++) oids[i+1] = ((Long) agentOidVector.elementAt(i)).longValue();
		
		// A server with agents also gets a lone [7] group ahead of its full group, while a server
		// with no agents gets only [8].
		if(oids.length > 1) oidsResult.addElement(new long[] {oids[0]});
		oidsResult.addElement(oids);

		// Clearing the shared vector keeps one server's agents out of the next server's group.
		agentOidVector.clear();
    }
    
//Get the number of related leaves for every Server oid
childrenNumbers = ComplexOidMux.getChildrenNumbers(oidsResult);

// Pagination on oids level
oidsResult = ComplexOidMux.multiplex(oidsResult, 50);
oidsResult.trimToSize();
    
    if (oidsResult.isEmpty())
	{
	tracer.trace("No servers found...leaving <doSearch>");
	Object[] params = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "server")};
	throw new SlmException("CODWI8700E", params, params);
	}
	else
	  tracer.trace("{0} Server oids found", new Integer(oidsResult.size()));

tracer.trace("Leaving <doSearch>");
 }

/**
 * @param oids
 * @return java.util.Map
 * @throws com.ibm.it.rome.common.CmnException
 */
protected Map getResultObjectsMap(Vector oids) throws CmnException
 {

tracer.trace("Entering <getResultObjetMap>");
  	long[] objectIds;
	TopologyServer topServ = null;

objectsResult = new KeyValueContainer();

/** Loading servers
 */
	tracer.trace("Loading servers");
	for(int i = 0; i < oids.size(); i++) 
	{
		topServ = new TopologyServer();
		objectIds = (long[]) oids.elementAt(i);
		topServ.load(objectIds);
		// A group longer than one carries agents, so the object is flagged as a clone; the lone
		// group of each server stays unflagged.
		if(objectIds.length != 1)
			topServ.setClone(true);
		topServ.setAgentsNumber(((Integer)childrenNumbers.get(new Long(objectIds[0]))).intValue());
		objectsResult.put(topServ.getOid(), topServ);
	}
	tracer.trace("Loaded {0} servers", new Integer(objectsResult.size()));

tracer.trace("Leaving <getResultObjectsMap>");
return objectsResult;
 }

}
