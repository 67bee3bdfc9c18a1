package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Iterator;

/**
 * This interface defines a standard interface for all node that are in result list.
 * Node can be of two type:
 * LeafResult: contains entity's data
 * NodeResult: contains other Result used for represent a gerarchical representation
 */
public interface Result {

    /**
     * @return the entityData
     */
    public EntityData getEntityData();

    /**
     * @return if this node has sublevel data
     */
    public boolean hasChild();
    
    /**
     * @return the children list size
     */
    public int getChildListSize();

    /**
     * @param idx index 
     * @return the child leaf
     */
    public Result getChildAt(int idx);
    
    /**
     * @return iterator for children list
     */
    public Iterator getChildIterator();

    /**
     * load all children that are not already loaded (only indirectly)
     * @throws SlmException 
     */
    public void loadAll() throws SlmException;

    /**
     * @return the root node of this result
     */
    public RootResult getRoot();

    /**
     * @return the depth of this node in result list hierarchy
     */
    public int getDepth();
    
    /**
     * @return true only if this node is a root
     */
    public boolean isRoot();
    
    /**
     * return true only if this node is at max depth in linked list
     * @return true only if this node is at max depth in linked list
     */
    public boolean isAtMaxDepth();
    
    /**
     * @return parent node
     */
    public Result getParent();
    
    /**
     * Sorts the children list by comparator
     * @param comparator Comparator used for sorting children list
     */
    public void sortChildBy(Comparator comparator);
    
    /** 
     * Accept a visitor, LeafResult while change visitor result.
     * @param entityVisitor visitor of EntityData
     * @throws SlmException 
     */
    public void accept(EntityVisitor entityVisitor) throws SlmException;
}
