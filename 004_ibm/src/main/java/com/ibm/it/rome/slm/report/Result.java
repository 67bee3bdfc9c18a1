package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Comparator;
import java.util.Iterator;

/**
 * The Result interface implemented by LeafResult and NodeResult classes
 * @see LeafResult
 * @see NodeResult
 */
public interface Result {
    /**
     * Tree contract: the root is at depth 0 and every child is one deeper than its parent.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * get the entity data of this level
     * @return EntityData
     */
    public EntityData getEntityData();


    /**
     * Returns true if this Result has some children
     * @return boolean
     */
    public boolean hasChild();


    /**
     * Returns the number of (terminal) leaves in this tree branch
     * @return int
     */
    public int getNumberOfLeaves();


    /**
     * return the number of the child items for this Result
     * @return int
     */
    public int getChildListSize();


    /**
     * Returns the child in the [index] position of this Result
     * @param index position of the child in the list
     * @return Result the requested child
     * @throws NoSuchElementException if the index is not valid
     */
    public Result getChildAt(int index);


    /**
     * Returns an Iterator on the Result children.
     * @return Iterator to scan all children, empty Iterator if the Result is a leaf
     */
    public Iterator getChildIterator();


    /**
     * load entityData associated with this Result
     * @throw SlmException if some BL error appears
     */
    public void loadAll() throws SlmException;


    /**
     * returns the root associated with this object
     * @return RootResult
     */
    public RootResult getRoot();


    /**
     * return the depth for this Result from it's root
     * @return int the depth, with root depth equal zero and any child depth equal parent's depth +1
     */
    public int getDepth();


    /**
     * return true if this Result is a root
     * @return true if this Result is a root (parent==null)
     */
    public boolean isRoot();


    /**
     * return true if this node is at the maximum expectable depth
     * @return true only at a Leaf the maximum depth it's reached
     */
    public boolean isAtMaxDepth();


    /**
     * return the Result parent for this branch
     * @return Result if the there's a valid parent branch, null otherwise (isRoot true)
     */
    public Result getParent();


    /**
     * the result in this node will be sorted following the ordering established by
     * the Comparator passed by argument
     * @param comparator the comparator used for sorting
     */
    public void sortChildBy(Comparator comparator);


    /**
     * the result in this node will be sorted following the ordering established by
     * the Comparator passed by argument
     * @param comparator the comparator used for sorting
     * @param sortChild true if the all leaves in this subtree will ordered, false
     * if the immediately nested levels will be sorted
     */
    public void sortChildBy(Comparator comparator, boolean sortChild);




    /**
     * This is a user settable object of the result.
     * This can be used to decorate the result without extending the class, for example to store view related information
     * @return user create object or null (default value)
     */
    public Object getUserObject();

    /**
     * This is a user settable object of the result.
     * This can be used to decorate the result without extending the class, for example to store view related information
     * @param userObject user create object
     */
    public void setUserObject(Object userObject);

}
