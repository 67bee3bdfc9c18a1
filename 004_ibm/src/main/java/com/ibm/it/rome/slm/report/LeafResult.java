package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The LeafResult class is the leaf of the result tree.
 * Each LeafResult contains a reference to an EntityData object
 */
public class LeafResult implements Result {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * The system property containing the line separator string
     */
    protected static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * The EntityData linked with this Result
     */
    protected EntityData entityData; //the 'informations' related to this tree branch

    /**
     * A reference to the parent entryData
     */
    protected Result parent;  //null for a root








    /**
     * Constructor with this entity data as parameter
     * @param entityData EntityData
     */
    public LeafResult(EntityData entityData){
        this.entityData = entityData;
        // A null entity is allowed, as RootResult passes one; only a non-null entity is linked
        // back to this result.
        if(this.entityData != null)
            entityData.setContainerResult(this);
    }


    /**
     * get the entity data of this level
     * @return EntityData
     */
    public EntityData getEntityData(){
        return entityData;
    }


    /**
     * Returns true if this Result has some children
     * @return boolean
     */
    public boolean hasChild(){
        return false;
    }


    /**
     * Returns the number of (terminal) leaves in this tree branch
     * @return int
     */
    public int getNumberOfLeaves(){
        return 1;
    }


    /**
     * return the number of the child items for this Result
     * @return int
     */
    public int getChildListSize(){
        return 0;
    }


    /**
     * Returns the child in the [index] position of this Result
     * @param index position of the child in the list
     * @return Result the requested child
     * @throws NoSuchElementException if the index is not valid
     */
    public Result getChildAt(int index){
        throw new NoSuchElementException("LeafResult haven't child");
    }


    /**
     * Returns an Iterator on the Result children.
     * @return Iterator to scan all children, empty Iterator if the Result is a leaf
     */
    public Iterator getChildIterator(){
        return Collections.EMPTY_LIST.iterator();
    }


    /**
     * set the entity data of this level
     * @param entityData EntityData
     */
    public void setEntityData(EntityData entityData){
        // The new entity is not linked back to this result, and this result's key in the parent's
        // child map is not updated.
        this.entityData = entityData;
    }


    /**
     * load entityData associated with this Result
     * @throw SlmException if some BL error appears
     */
    public void loadAll() throws SlmException {
        if(entityData != null)
            entityData.load();
    }


    /**
     * return true if this Result is a root
     * @return true if this Result is a root (parent==null)
     */
    public boolean isRoot(){
        return false;
    }


    /**
     * return true if this node is at the maximum expectable depth
     * the answer is always TRUE for the LeafResult sub-class
     * @return true, at a Leaf the maximum depth it's reached
     */
    public boolean isAtMaxDepth(){
        return true;
    }


    /**
     * return the Result parent for this branch
     * @return Result if the there's a valid parent branch, null otherwise (isRoot true)
     */
    public Result getParent(){
        return parent;
    }


    /**
     * returns the root for this Result
     * @return RootResult
     */
    public RootResult getRoot(){
        // Follows parent links up to the RootResult; a leaf with no parent throws
        // NullPointerException.
        return parent.getRoot();
    }


    /**
     * return the depth for this Result from it's root
     * @return int the depth, with root depth equal zero and any child depth equal parent's depth +1
     */
    public int getDepth(){
        // Counts one per level above; a leaf directly under the root gets depth 1.
        return parent.getDepth()+1;
    }


    /**
     * the result in this node will be sorted following the ordering established by
     * the Comparator passed by argument
     * @param comparator the comparator used for sorting
     */
    public void sortChildBy(Comparator comparator){
        // A leaf has no children, so sorting does nothing.
        return;
    }


    /**
     * the result in this node will be sorted following the ordering established by
     * the Comparator passed by argument
     * @param comparator the comparator used for sorting
     * @param sortChild true if the all leaves in this subtree will ordered, false
     * if the immediately nested levels will be sorted
     */
    public void sortChildBy(Comparator comparator, boolean sortChild){
        return;
    }


    /**
     * Returns the dump of the results, in a simple ASCII form
     * @return String
     */
    public String toString(){
        // The empty-string prefix makes a null entity print as "null" instead of throwing.
        return ""+entityData + LINE_SEPARATOR;
    }


    /**
     * Returns the dump of the results, in a simple ASCII form
     * @return String
     */
    protected String toString(String indent){
        return indent + entityData + LINE_SEPARATOR;
    }


    private Object userObject;
    public Object getUserObject() {
      return userObject;
    }
    public void setUserObject(Object userObject) {
      this.userObject = userObject;
    }

}
