package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Specializes a <code>Query</code> to use an Array of Id.
 * This ids list is not obtained directly via a query but the client gives it
 * via a callback to a Query subclass method: 
 * <code>getQueryListId</code>. 
 * This mechanism let QueryMemory subclasses to leverage existing methods to
 * retrieve list of ids that are already in memory and then build the tree.
 *
 */
public abstract class QueryMemory extends Query
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    protected void executeQuery() throws SlmException
    {
        //gets list of id from query
        final Long[] idList = getQueryListId();
        // A null list leaves the tree empty.
        if (idList != null)
            insertListIntoResultTree(idList);
    }

    /**
     * Template method that retrieves a list of long that identifies entities
     * which have to be inserted into result tree.
     */
    protected abstract Long[] getQueryListId() throws SlmException;

    /**
     * Fills a tree with a list of id
     * 
     * @param idList Array of Long that are ids of entities
     */

    private void insertListIntoResultTree(final Long[] idList)
    {
        final Class dataType = getDataLevelTypes()[0];
        // stops at the maximum number of leaves, if one is set
        for (int i = 0; i < idList.length; i++)
        {
            // A null maxNumberOfLeaf means no limit, while 0 adds no nodes at all. With a limit of
            // 2 and 5 ids, only the first two are added.
            if (maxNumberOfLeaf != null && i >= maxNumberOfLeaf.intValue())
                break;

            final Result result = createNode(idList[i], dataType, true);
            rootResult.addChild(result);
        }

    }
}
