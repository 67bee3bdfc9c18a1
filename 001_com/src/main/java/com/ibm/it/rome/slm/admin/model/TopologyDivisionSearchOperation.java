/*
 * Searches divisions and the agents each one holds, producing long arrays whose first element is
 * the division oid and whose rest are its agent oids. doSearch builds these arrays, records
 * per-division child counts in childrenNumbers and regroups the arrays with
 * ComplexOidMux.multiplex. getResultObjectsMap then loads one TopologyDivision per array.
 * childrenNumbers is set only by doSearch, so getResultObjectsMap needs doSearch to have run on
 * the same object.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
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
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Extends the SearchOperation object (searches for Divisions)
 */
public class TopologyDivisionSearchOperation extends BufferedSearchOperation
{
	/**
	 * Child counts keyed by Long division oid, read back in getResultObjectsMap.
	 */
	private Map childrenNumbers;

	/**
	* Constructor.
	*/
	public TopologyDivisionSearchOperation()
	{
		super();
	}//TopologyDivisionSearchOperation()
	
	/**
	* Constructor.
	* @param arguments String[] the arguments of the Search.
	*/
	public TopologyDivisionSearchOperation(String[] arguments)
	{
		super(arguments);
	}//TopologyDivisionSearchOperation()
	
	/**
	 * Executes the search.
	 */
	public void doSearch()
	throws SlmException
	{
		tracer.trace("Entering <doSearch>");
		AgentHome agentHome = new AgentHome();
		Vector tempAgents = new Vector();
		Object chosenDivisions[] = null;
		Map allDivisions = null;
		
		oidsResult.clear();
		chosenDivisions = ((StringArgument)arguments.get(TopologyDivision.OBJECT_TYPE)).getChosenValues();
		
		// With ALL_KEY chosen, the chosen list is replaced by every key of the allowed-values map;
		// unlike the agent search, no key is skipped here.
		if(Arrays.asList(chosenDivisions).contains(SearchOperationConstants.ALL_KEY))
		{
			int i = 0;
			new KeyValueContainer();
			allDivisions = ((StringArgument)arguments.get(TopologyDivision.OBJECT_TYPE)).getAllowedValues();
			Iterator iterator = allDivisions.keySet().iterator();
			chosenDivisions = new Object[allDivisions.size()];
			while (iterator.hasNext())
				chosenDivisions[i++] = (Long)iterator.next();
		}
		for(int j = 0; j < chosenDivisions.length; j++)
		{
			// Agents are looked up per division; tempAgents is cleared at the end of each pass so
			// lists do not carry over.
			Enumeration agentEnumerator = agentHome.findByDivision(((Long)chosenDivisions[j]).longValue());
			while(agentEnumerator.hasMoreElements())
				tempAgents.addElement((Long)agentEnumerator.nextElement());
			tempAgents.trimToSize();
			// Slot 0 holds the division oid and the following slots the agent oids: division 7
			// with agents 11 and 12 gives {7, 11, 12}.
			long[] tempLong = new long[tempAgents.size() + 1];
			tempLong[0] = ((Long)chosenDivisions[j]).longValue();
			for(int i = 0; i < tempAgents.size(); i++)
				tempLong[i+1] = ((Long)tempAgents.elementAt(i)).longValue();
			// A division with agents is added twice, first alone as {7} and then as {7, 11, 12}; a
			// division 9 without agents gets only {9}.
			if(tempLong.length > 1)
				oidsResult.addElement(new long[]{tempLong[0]});
			oidsResult.addElement(tempLong);
			tempAgents.clear();
		}//for
		// Counts are taken before multiplex, from the arrays as built above.
		childrenNumbers = ComplexOidMux.getChildrenNumbers(oidsResult);
		oidsResult = ComplexOidMux.multiplex(oidsResult, 50);
		oidsResult.trimToSize();
		
		// An empty result is an error: CODWI8700E carries the division label in the session
		// locale.
		if(oidsResult.isEmpty())
		{
			tracer.trace("No divisions found...leaving <doSearch>");
			Locale locale = userSession.getLocale();
			String divisionLabel = DisplayNamesBundle.getStringFromBundle(locale, "division");
			Object msgParams[] = {divisionLabel};
			throw new SlmException("CODWI8700E", msgParams, msgParams);
		}//if

		tracer.trace("{0} Division oids found", new Integer(oidsResult.size()));
		tracer.trace("Leaving <doSearch>");
	}//doSearch
	
	/**
	 * Creates the map of objects searched.
	 * It's the specific method that creates a map of Topology Division models starting from a vector of Oids.
	 */
	protected Map getResultObjectsMap(Vector vector)
	throws CmnException
	{
		tracer.trace("Entering <getResultObjetMap>");
		objectsResult = new KeyValueContainer();				
		tracer.trace("Loading divisions");
		for(int i = 0; i < vector.size(); i++)
		{
			TopologyDivision topologyDivision = new TopologyDivision();
			long[] data = (long[])vector.elementAt(i);
			topologyDivision.load(data);
			// Any array holding more than the division oid is flagged as a clone; an array of
			// length 1 is not.
			if(data.length != 1)
				topologyDivision.setClone(true);
			
			// The agent count comes from childrenNumbers, looked up by the division oid in
			// data[0].
			Integer childrenNumber = (Integer)childrenNumbers.get(new Long(data[0]));			
			topologyDivision.setAgentsNumber(childrenNumber.intValue());
			
			objectsResult.put(topologyDivision.getOid(), topologyDivision);
		}
		tracer.trace("Loaded {0} divisions", new Integer(objectsResult.size()));
		tracer.trace("Leaving <getResultObjectsMap>");
		return objectsResult;
	}//getResultObjectsMap

}//TopologyDivisionSearchOperation
