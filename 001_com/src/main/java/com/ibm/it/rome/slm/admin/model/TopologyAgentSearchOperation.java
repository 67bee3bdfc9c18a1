/*
 * Turns the agent choice of a search into agent oids, and those oids into loaded agent models.
 * doSearch reads the chosen values of the argument keyed by TopologyAgent.OBJECT_TYPE and fills
 * the inherited oidsResult. getResultObjectsMap takes a vector of such Long oids and returns a
 * KeyValueContainer of TopologyAgent objects keyed by oid.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class TopologyAgentSearchOperation extends BufferedSearchOperation
{

	public TopologyAgentSearchOperation()
	{
		super();
	}//TopologyAgentSearchOperation
	
	public TopologyAgentSearchOperation(String[] arguments)
	{
		super(arguments);
	}//TopologyAgentSearchOperation
	
	/**
	 * Executes the search.
	 */
	public void doSearch()
	throws SlmException
	{
		tracer.trace("Entering <doSearch>");
		Object[] chosenAgents = null;
		
		// Cleared first so that a repeated search on the same object does not append to the
		// previous oids.
		oidsResult.clear();
		chosenAgents = ((StringArgument)arguments.get(TopologyAgent.OBJECT_TYPE)).getChosenValues();
		// Choosing the ALL_KEY entry selects every agent: the keys of the allowed-values map are
		// taken instead, cast to Long, with ALL_KEY itself skipped.
		if(Arrays.asList(chosenAgents).contains(SearchOperationConstants.ALL_KEY))
		{
			new KeyValueContainer();
			Iterator iterator = ((StringArgument)arguments.get(TopologyAgent.OBJECT_TYPE)).getAllowedValues().keySet().iterator();
			while (iterator.hasNext())
			{
				Long agentOid = (Long)iterator.next();
				if(!agentOid.equals(SearchOperationConstants.ALL_KEY))
					oidsResult.addElement(agentOid);
			}//while
		}
		else
		{
			// Otherwise the chosen values are used in their given order, and each must be a Long
			// or the cast fails.
			for(int i = 0; i < chosenAgents.length; i++)
				oidsResult.addElement((Long)chosenAgents[i]);
		}
		oidsResult.trimToSize();
		tracer.trace("Leaving <doSearch>");
	}//doSearch
	
	/**
	 * Creates the map of objects searched.
	 * It's the specific method that creates a map of TopologyAgent models starting from a vector of Oids.
	 */
	protected Map getResultObjectsMap(Vector vector)
	throws CmnException
	{
		tracer.trace("Entering <getResultObjetMap>");
		objectsResult = new KeyValueContainer();				
		int i;
		for(i = 0; i < vector.size(); i++)
		{
			TopologyAgent topologyAgent = new TopologyAgent();
			Long agentOid = new Long(((Long)vector.elementAt(i)).longValue());
			// If the agent row no longer exists, load marks the model removed instead of throwing
			// CODDB2002E.
			topologyAgent.load(agentOid.longValue());
			objectsResult.put(topologyAgent.getOid(), topologyAgent);
		}//for
		tracer.trace("Leaving <getResultObjectsMap>");
		return objectsResult;
	}//getResultObjectsMap

}//TopologyAgentSearchOperation
