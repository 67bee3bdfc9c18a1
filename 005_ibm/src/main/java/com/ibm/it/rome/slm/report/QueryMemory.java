package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Top class for all Query that can find result in memory. 
 * 
 */
public abstract class QueryMemory extends Query {
    /** Copyright */
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";  
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryMemory.class);

    /**
     * execute query
     */
    protected void executeQuery() throws SlmException {
        // A null list means nothing to insert, and the root is left with no children rather than
        // raising an error.
        Long [] idListObj = getQueryListId();
        if (idListObj != null) {
            insertListIntoResultTree(idListObj);
        }
    }
    
    /**
     * This method must be implemented by subclasses
     * All leaf of this query will have same dataLevelType.
     * @return the ids to insert as leaves, or null if none
     */
    protected abstract Long[] getQueryListId() throws SlmException;

    /**
     * insert ids into result tree
     * @param idList an array of long with all id obtained after query execution
     */
    private void insertListIntoResultTree(Long[] idList) {

        //for each element insert a leaf into root node
        Class dataLevelType = getDataLevelTypes()[0];
        for (int i=0; i<idList.length; i++) {              //for each obtained id
            // Ids past maxNumberOfLeaf are dropped; with a limit of 3 and 5 ids, only the first 3
            // become leaves. A null limit keeps them all.
            if (maxNumberOfLeaf != null && i >= maxNumberOfLeaf.intValue()) break; //check for max of leaf
            Result elementResult = createNode(idList[i], dataLevelType, true);
            rootResult.addChild(elementResult);
        }
    }
    
}
