package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The NodeResult class is a non terminal node of the result tree.
 * Each NodeResult contains a reference the EntityData object
 * and a list of child Result.
 */
public class NodeResult extends LeafResult{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;



    /**
     * The array list containing the lower level of this result tree
     */
    private ArrayList childList;  //lists containing the lower level of this tree

    /**
     * A list of maps for children whose class differs from the first child class,
     * one map for each class in 'entityClassList'
     */
    private ArrayList childMapList = null;

    /**
     * A list containing the child classes which differ from the first child class
     */
    private ArrayList entityClassList = null;

    /**
     * An Hash table allows faster access to child with a specific id
     * different class types cannot be put in the same 'childMap'
     */
    private HashMap childMap;


    /**
     * Keeps track of the class if the ChildList
     * In order to reduce object creation, untill multiple class types exist
     * lists are not creates
     */
    private Class firstClass = null;




    /**
     * Constructor with this entity data as parameter
     * @param entityData EntityData
     */
    public NodeResult(EntityData entityData){
        super(entityData);

        childList = new ArrayList();
        childMap = new HashMap();
    }




    /**
     * Returns true if this Result has some children
     * @return boolean
     */
    public boolean hasChild(){
        // Children are held both in childList, which keeps their order, and in id maps, which give
        // fast lookup; every add and remove must update both.
        return childList.size()>0;
    }


    /**
     * Returns the number of (terminal) leaves in this tree branch
     * @return int
     */
    public int getNumberOfLeaves(){

        // A node with no children counts as one leaf itself, so an empty branch still fills one
        // row.
        if(!hasChild())
            return 1;

        int number = 0;
        for(int i=0; i<childList.size(); i++)
            number += getChildAt(i).getNumberOfLeaves();

        return number;
    }


    /**
     * Returns the number of the child items for this Result
     * @return int
     */
    public int getChildListSize(){
          return childList.size();
    }


    /**
     * Returns the child in the [index] position of this Result
     * @param index position of the child in the list
     * @return Result the requested child
     * @throws IndexOutOfBoundsException if the index is not valid
     */
    public Result getChildAt(int index){
          return (Result) childList.get(index);
    }


    /**
     * Returns an Iterator on the Result children.
     * @return Iterator to scan all children, empty Iterator if the Result is a leaf
     */
    public Iterator getChildIterator(){
        return childList.iterator();
    }


    /**
     * Returns the child with the specified id, or null if there's no child with that id
     */
    private Result getChildById(Long id){
        // With more than one entity class, ids alone no longer identify a child, so this lookup by
        // id only is refused.
        if(entityClassList!=null)
            throw new IllegalStateException("Multiple Entity classes are used");
        return (Result) childMap.get(id);
    }


    /**
     * Returns the child with the specified id, or null if there's no child with that id
     */
    public Result getChildById(Long id, Class entityClass){

        //First check for the most used case, where multiple class types aren't used
        if( entityClass.equals(firstClass)){
            return (Result) childMap.get(id);
        }

        //We then look inside the secondary list, if empty no child exists
        if(entityClassList==null)
            return null;

        //We have to find the index where the entityList was stored
        int index = entityClassList.indexOf(entityClass);
        if(index<0)
            return null;

        HashMap secondLevelMap = (HashMap) childMapList.get(index);
        Result child = (Result) secondLevelMap.get(id);
        return child;
    }


    /**
     * Adds children with the specified ids to the list, updating the
     * selection data classes objects and the order in the child list
     * @param idList
     */
    public void addChildrenByIds(Long[] idList) throws SlmException {
        // Adding by id alone needs a single entity class under this node.
        if(entityClassList!=null)
            throw new IllegalStateException("Multiple Entity classes are used");

        for(int i=0; i<idList.length; i++){
            Result newChild = addChildById(idList[i]);
            // Each added child is loaded right away, including one that was already present.
            newChild.getEntityData().load();
        }

        //The assumption is of course invalid in case new kind of child will be defined
        if(hasChild())
            sortChildBy(getChildAt(0).getEntityData().getDefaultComparator());
    }


    /**
     * removes the EntityData objects passed as input
     * @param entityList
     */
    public void removeChildren(EntityData[] entityList){
        for(int i=0; i<entityList.length; i++)
            removeChild(entityList[i]);
    }


    /**
     * adds the child, updating the selection data classes objects and the order in the child list
     * @param child
     */
    public void addChild(Result child){
        childList.add(child);

        //Let's look for the correct map
        HashMap map = null;
        // A null entity on the child throws NullPointerException here, before any map is touched
        // but after the list add.
        Class clazz = child.getEntityData().getClass();

        // The first child's class becomes the main class; later classes get their own maps in
        // entityClassList and childMapList, matched by index.
        if(firstClass ==null) {
          firstClass = clazz;
        }

        if(clazz.equals(firstClass)){ //we use the standard 'childMap' map
            map = childMap;

        }else{
            if(entityClassList ==null){
                //this is the first time we find some dfferent node class

                //Let's create the data structures
                entityClassList = new ArrayList(1);
                childMapList = new ArrayList(1);
            }

            //Let's lookup inside the list
            int index = entityClassList.indexOf(clazz);
            if(index==-1){
                //we have to add this class
                entityClassList.add(clazz);
                map = new HashMap();
                childMapList.add(map);
            }else{
                //we already have a map for this data
                map = (HashMap) childMapList.get(index);
            }
        }

        Long id = new Long(child.getEntityData().getId());
        // A second child with the same class and id replaces the first one in the map but stays in
        // childList, so both lists can disagree.
        map.put(id, child);
        ((LeafResult) child).parent = this;
    }


    /**
     * sets as Result.isAtMaxDepth false
     * @return false, this method always return false for this class
     */
    public boolean isAtMaxDepth(){
        return false;
    }


    /**
     * load entityData associated with this Result and call the loadAll on
     * each child
     */
    public void loadAll() throws SlmException {
        // Loads this node's entity first, then each child in list order, depth first.
        super.loadAll();
        for(int i=0; i<childList.size(); i++)
            ((Result)childList.get(i)).loadAll();
    }


    /**
     * the result in this node will be sorted following the order established by
     * the Comparator passed by argument
     * @param comparator the comparator used for sorting
     */
    public void sortChildBy(Comparator comparator){
        sortChildBy(comparator, false);
    }


    /**
     * the result in this node will be sorted following the order established by
     * the Comparator passed by argument
     * @param comparator the comparator used for sorting
     * @param sortChild true if the all leaves in this subtree will ordered, false
     * if the immediately nested levels will be sorted
     */
    public void sortChildBy(Comparator comparator, boolean sortChild){
        ResultComparator resultComparator = new ResultComparator(comparator);
        // Collections.sort is stable, so children that compare equal keep their order.
        Collections.sort(childList, resultComparator);
        if(sortChild){
            for(int i=0; i<childList.size(); i++){
                ((Result)childList.get(i)).sortChildBy(comparator, sortChild);
            }
        }
    }


    /**
     * reverse the order of the Result inside this object
     */
    public void reverseChildOrder(){
        Collections.reverse(childList);
    }


    /**
     * subtract the same objects from this and result to the this Result object.
     * Two instances of the same object are said to be identical if have same class
     * and same id
     * if this object is empty (hasChild() == false) nothing is modified
     */
    public void subtractResult(Result subtractionResult){
        Iterator it = subtractionResult.getChildIterator();
        while(it.hasNext()){

            //Lets located if an identical entity exists in this result (same class + same id)
            Result subtractionChild = (Result) it.next();
            Long id = new Long(subtractionChild.getEntityData().getId());
            Class entityClass = subtractionChild.getEntityData().getClass();
            // Matches on both class and id, so entities of different classes with the same id
            // never match.
            Result thisChild = getChildById(id, entityClass);

            //Ok if the objects are identical we can remove the subtraction child
            if(thisChild!=null){
                // A matching branch is subtracted level by level; a matching leaf removes the
                // whole child here.
                if(subtractionChild.hasChild()){
                    // A matched child that is a leaf while the subtraction side has children is
                    // left untouched.
                    if(thisChild instanceof NodeResult)
                        ((NodeResult)thisChild).subtractResult(subtractionChild);
                }
                else
                    removeChild(subtractionChild.getEntityData());
            }
        }
    }


    /**
     * Remove the Result object passed by parameter by this NodeResult
     * @return returns true if the child was correctly removed, false if
     * the result was'nt part of the list
     */
    public boolean removeChild(Result result){

       // List removal uses equals(); Result objects do not override it, so only the same instance
       // matches.
       boolean removed = childList.remove(result);
       if(!removed)
           return false;

       Long id = new Long(result.getEntityData().getId());
       Class entityClass = result.getEntityData().getClass();

       HashMap sMap = childMap;
       // For a class other than firstClass, entityClassList must hold it, since it was added
       // through addChild.
       if( !entityClass.equals(firstClass) ){
           int index = entityClassList.indexOf(entityClass);
           sMap = (HashMap) childMapList.get(index);
       }
       sMap.remove(id);
       return true;
    }


    /**
     * Comparator for the children of a NodeResult
     */
    private static class ResultComparator implements Comparator{

        /**
         * internal entity comparator
         */
        Comparator entityComparator = null;


        /**
         * Constructor which takes as parameter the comparator to be used
         */
        private ResultComparator(Comparator entityComparator){
            this.entityComparator = entityComparator;
        }


        /**
         * Compares two Result objects
         * @return 1 if first is greater, 0 if equals, -1 if the first is lower
         */
        public int compare(Object obj1, Object obj2){
            Result result1 = (Result) obj1;
            Result result2 = (Result) obj2;
            EntityData entityData1 = result1.getEntityData();
            EntityData entityData2 = result2.getEntityData();

            //The real comparison is done at the EntityData level
            return entityComparator.compare(entityData1, entityData2);
        }
    }




    /**
     * Returns the dump of the results, in a simple ASCII form
     * @return String
     */
    public String toString(){
        return toString("");
    }




    /**
     * add a child associated with the specified ids to the list
     * @param id Long contains the id of the child
     * @return Result the added child
     */
    public Result addChildById(Long id){
        if(entityClassList != null)
            throw new IllegalStateException("Multiple Entity classes are used");

        // An existing child with the same id is returned, not duplicated.
        Result child = getChildById(id);
        if(child!=null)
            return child; // the child already exists

        //Ok we have to add it by our self
        int depth = getDepth();
        // The query builds the entity type for this node's depth; depth 0 here makes a child of
        // the first level type.
        Result newChild = getRoot().getQuery().createUnlinkedNode(id.longValue(), depth);
        addChild(newChild);
        return newChild;
    }


    /**
     * Remove the child described by the EntityData passed by parameter by this NodeResult
     * @return returns the child Result object is the child was correctly removed, null otherwise
     */
    protected Result removeChild(EntityData entityData){

       Long id = new Long(entityData.getId());
       Class entityClass = entityData.getClass();

       Result child = getChildById(id, entityClass);
       if(child==null)
           return null;

       // Removes the exact instance found in the map, so the list and the map stay in step.
       childList.remove(child);

       HashMap sMap = childMap;
       if( !entityClass.equals(firstClass) ){
           int index = entityClassList.indexOf(entityClass);
           sMap = (HashMap) childMapList.get(index);
       }
       sMap.remove(id);

       return child;
    }


    /**
     * Returns the dump of the results, in a simple ASCII form
     * @return String
     */
    protected String toString(String indent){
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString(indent));
        // Each level adds four characters of indent, giving a text tree.
        indent += "|   ";

        for(int i=0; i<childList.size(); i++)
            buffer.append(((LeafResult)childList.get(i)).toString(indent));

        return buffer.toString();
    }
}
