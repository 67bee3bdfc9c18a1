package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Results are the node that can be included inside the SLM result tree.
 *
 */
public interface Result
{
    /**
     * Node of the result tree. Children may be sorted and visited, and getRoot and getDepth place
     * the node in its tree.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    /**
     * Retrieves the data object associated with this node
     * 
     * @return the data object for this node
     */
    public EntityData getEntityData();

    /**
     * Verifies if this node has some children
     * 
     * @return true if this node has some children
     */
    public boolean hasChild();

    /**
     * returns the number of node that according the limit.
     */
    public int getNumberOfLeaves();

    /**
     * Retrieves the number of children of the current node.
     * 
     * @return total number of children associated to the current node
     */
    public int getChildListSize();

    /**
     * Retrieves the child node at a given index
     * 
     * @return the node at index <code>index</code>
     */
    public Result getChildAt(int index);

    /**
     * Returns an iterator of the children.
     * 
     * @return the iterator on children
     */
    public Iterator getChildIterator();

    /**
     * Loads all data contained in this object's leaf.
     * <p>
     * This operation is time and memory expensive, if the Result node is a leaf
     * of high level complexity data.
     */
    public void loadAll() throws SlmException;

    /**
     * Returns the root object for this result
     * 
     * @return the root object for this result
     */
    public RootResult getRoot();

    /**
     * Returns the level of this node in the result tree
     * 
     * @return the level of this node in the result tree
     */
    public int getDepth();

    /**
     * Returns a boolean indicating if this object is root
     * 
     * @return true if the current object is root
     */
    public boolean isRoot();

    /**
     * Returns a boolean indicating if the current node is at max node depth
     * 
     * @return boolean true if the current node is at max depth
     */
    public boolean isAtMaxDepth();

    /**
     * Retrieves parent result
     * 
     * @return the parent Result object
     */
    public Result getParent();

    /**
     * Sort children
     */
    public void sortChildBy(final Comparator constructor);

    /**
     * Sort child list by constructor, either ascending or descending
     * 
     * @param constructor to use for sorting
     * @param ascending if true sorts from lower to higher constructor value.
     */
    public void sortChildBy(final Comparator constructor, boolean ascending);

    /**
     * Accepts a visitor and computes visit.
     * 
     * @param visitor to accept
     */
    public void accept(EntityVisitor visitor) throws SlmException;

    /**
     * allows to associate an object to the result for decoration purpose
     */
    public Object getUserObject();

    /**
     * allows to associate an object to the result for decoration purpose
     */
    public void setUserObject(Object userObject);
}

// Result
