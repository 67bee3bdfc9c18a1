package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Arrays;

/**
 * Root class of the JDBC tree query
 * 
 *
 */
public abstract class QueryJDBCTree extends QueryJDBC
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBCTree.class);
    /**
     * Stays 0 until a subclass calls setResultDepth.
     */
    private int depth = 0;

    /**
     * creates a result branch getting from ancestor to descendant. result not
     * already existing are created and added to node parents, otherwise only
     * the missing parts of the branch are added.
     */
    protected final Result addBranch(final Long[] idList)
    {
        // Starts at level 0, under the root.
        return addBranch(idList, 0, rootResult);
    }

    protected final Result addBranch(final Long[] idList, final int i, final NodeResult parentResult)
    {
        return addBranch(idList, i, parentResult, null, null);
    }

    /**
     * version that allows to set the class type for the inner entities
     * 
     * @param idList array of entity ids, one for each leve in the tree
     * @param i index of the current level
     * @param parentResult result of the parent object
     * @param genericInnerEntityClass generic type of the inner entity
     * @param lastInnerEntityClass type of the last inner entity
     * 
     * @return entity related to the last id o the list
     */
    protected final Result addBranch(final Long[] idList, final int i, final NodeResult parentResult, final Class genericInnerEntityClass, final Class lastInnerEntityClass)
    {
        // Recursive, one call per level. An existing child with the same id and type is reused, so
        // branches with a shared prefix merge: [1,2,3] then [1,2,4] gives one node 1, one node 2,
        // and leaves 3 and 4. Returns the node for the last id, and idList must not be empty.
        if (trace.isTraceable(8))
            trace.jdata("addBranch", "branch ids"
                            + Arrays.asList(idList).toString());
        // is the leaf of the branch?
        final boolean isLeaf = (i == idList.length - 1);
        final Class entityType = getInnerEntityClass(i, idList.length - 1, genericInnerEntityClass, lastInnerEntityClass);
        final Long id = idList[i];
        Result result = parentResult.getChildById(id, entityType);
        // creates node if not there
        if (result == null)
        {
            // Only the last level is created as a leaf; inner levels are cast to NodeResult for
            // the next call.
            result = createNode(id, entityType, isLeaf);
            parentResult.addChild(result);
        }
        // creates next branch level if necessary
        if (isLeaf)
            return result;
        else
            return addBranch(idList, i + 1, (NodeResult) result, genericInnerEntityClass, lastInnerEntityClass);
    }

    private Class getInnerEntityClass(int i, int totalDepth, Class genericInnerEntityClass, Class lastInnerEntityClass)
    {
        // The override classes apply only when both are given: the last class at the final index,
        // the generic class at every other level.
        if (genericInnerEntityClass != null && lastInnerEntityClass != null)
        {
            // mandatory final leaf type
            if (i == totalDepth)
                return lastInnerEntityClass;
            else
                return genericInnerEntityClass;
        }
        else
        {
            return getEntityClass(i, totalDepth);
        }
    }

    /**
     * template method
     * 
     * @param level index of the current level
     * @return entity type of the inner data entity - one for inner level
     */
    protected abstract Class getEntityClass(int level, int totalDepth);

    public final int getResultDepth()
    {
        return depth;
    }

    protected void setResultDepth(int resultDepth)
    {
        this.depth = resultDepth;
    }
}
