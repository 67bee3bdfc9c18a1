package com.ibm.it.rome.common.model;

/**
 * In fragmentation scenario objects represents two kind of data:
 * 1. Original data coming from the persistence layer
 * 2. Fragmentation data
 *
 * Each object that is participating in fragmentation must
 * provide a mechanism in order to keep track of these two
 * kind of data. This interface is the mechanism for a primary
 * object (root), and specially for aggregated object it is
 * defined in the CloneModelObject class
 *
 */
public interface Fragmentable {

    /**
     * Keep track of using this Object as a fragmentation data
     */
    public abstract boolean isClone();

    /**
     * Marks this object as fragmentation data (true) or persisted data (false).
     */
    public abstract void setClone(boolean clone);

}
