/*
 * Looks up topology nodes for the oids chosen in the "Node" argument and puts each loaded node
 * into objectsResult, keyed by its oid. When the chosen values include the ALL key, the node list
 * is replaced by every allowed value except that key. An empty result throws CODWI8700E with the
 * localized word for node.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

public class TopologyNodeSearchOperation extends UnbufferedSearchOperation
{


public TopologyNodeSearchOperation()
 {

 }

/**
 * @param argumentNames
 */
public TopologyNodeSearchOperation(String[] argumentNames)
 {
  super(argumentNames);
 }

/**
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void doSearch() throws SlmException
 {
tracer.trace("Entering <doSearch>");
	objectsResult = new KeyValueContainer();
	
	// Chosen values are cast to Long one by one, so the argument must hold Long oids.
	Object[] rawOids = ((StringArgument) arguments.get("Node")).getChosenValues();
	long[] oidList = new long[rawOids.length];
	TopologyNode node = null;
	
	for (int i=0; i<rawOids.length; i++)
	{
		oidList[i] = ((Long)rawOids[i]).longValue();
		
		if (new Long(oidList[i]).equals(SearchOperationConstants.ALL_KEY))
		{
			// Every allowed node is searched instead; the ALL entry itself names no node
			List allowedOids = new ArrayList(((StringArgument) arguments.get("Node")).getAllowedValues().keySet());
			allowedOids.remove(SearchOperationConstants.ALL_KEY);
			oidList = new long[allowedOids.size()];
			for (int j=0; j<oidList.length; j++)
				oidList[j] = ((Long)allowedOids.get(j)).longValue();
			// One ALL entry is enough: the other chosen values are dropped, so choosing {ALL, 5}
			// still searches every allowed node.
			break;
		}
	}
	
	for (int i=0; i<oidList.length; i++)
	{
		// A new node for each oid, since the result map keeps every loaded object
		node = new TopologyNode();
		node.load(oidList[i]);
		objectsResult.put(node.getOid(), node);
	}
	
	if (objectsResult.isEmpty())
	{
		tracer.trace("No nodes found...leaving <doSearch>");
		Object[] params = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "node")};
		throw new SlmException("CODWI8700E", params, params);
	}
tracer.trace("Leaving <doSearch>");
 }




}
