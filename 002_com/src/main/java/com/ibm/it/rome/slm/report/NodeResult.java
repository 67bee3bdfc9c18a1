/*
 * Acts as an inner node of a result tree: children are kept in an ordered list, and each child is
 * also indexed by id in a map chosen by its entity class. The class of the first child ever added
 * gets the main map. Each other class gets its own map, stored at the same index in two parallel
 * lists that are created on first need. The id-only operations (addChildById, addChildrenByIds and
 * the private getChildById) throw IllegalStateException once a second class is present. New
 * children created from an id come from the root's Query, and sorting wraps an entity comparator
 * in ResultComparator.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * File            : NodeResult.java
 * <br>
 * Description     : Class for representing the node result of a query<br>
 * 
 */
public class NodeResult extends LeafResult {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
	/**
	 * This list fixes the iteration, sorting and printing order, while the maps serve only for id
	 * lookup.
	 */
	private ArrayList childList;
	/**
	 * Index i here pairs with index i of entityClassList; both lists stay null while every child
	 * has the first class.
	 */
	private ArrayList childMapList = null;
	private ArrayList entityClassList = null;
	private HashMap childMap;
	/**
	 * Set from the first child added and never reset, even after that child is removed.
	 */
	private Class firstClass = null;
	
	public NodeResult(EntityData ed){
		super(ed);
		childList = new ArrayList();
		childMap = new HashMap();
	}
	
    public boolean hasChild(){
		return childList.size()>0;
	}
		
	/**
	 * A childless node counts as one leaf; for example, a node with one leaf child and one
	 * childless node child counts 1+1 = 2.
	 */
	public int getNumberOfLeaves() {
		if(!hasChild()){
			return 1;
		}

		int numLeaves=0;
		for ( int i=0; i < childList.size(); i++){
			numLeaves += getChildAt(i).getNumberOfLeaves();
		}
		return numLeaves;	
	}

	public int getChildListSize(){
		return childList.size();
	}
	
	public Result getChildAt(int idx){
		return (Result)childList.get(idx);
	}
		
	public Iterator getChildIterator(){
		return childList.iterator();
	}
	
	private Result getChildById(Long id){
		if ( entityClassList != null ) {
			throw new IllegalStateException("Multiple Entity classes are used");
		}

		return (Result)childMap.get(id);	
	}
	
	/**
	 * If class A came first and B later, a B lookup finds B's index in entityClassList and
	 * searches that map; a class never added returns null.
	 */
	public Result getChildById(Long id, Class entityDataClass){
		if ( entityDataClass.equals(firstClass) ) {
			return (Result)childMap.get(id);	
		} else if ( entityClassList != null ) {
			int idx = entityClassList.indexOf(entityDataClass);
			if ( idx < 0 ) {
				return null;
			} else {
				HashMap hashMap = (HashMap) childMapList.get(idx);
				return (Result)hashMap.get(id);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Given an array of ids, retrieve or create the corresponding children Result
	 * @param idList
	 * @throws SlmException
	 */
	public void addChildrenByIds(Long idList[]) throws SlmException {
		if ( entityClassList != null ) {
			throw new IllegalStateException("Multiple Entity classes are used");
		}

		for(int i=0;i < idList.length;i++)
		{
			addChildById(idList[i]).getEntityData().load();
		}
		
		// sort all children with the first child entityData comparator
		if ( hasChild() ) {
			// The comparator comes from child 0 and is applied to every child; ComparatorById
			// throws ClassCastException on mixed classes, which the single-class check above rules
			// out.
			sortChildBy(getChildAt(0).getEntityData().getDefaultComparator());
		}
	}
	
	/**
	 * Entities with no matching child are skipped, because removeChild returns null for them.
	 */
	public void removeChildren ( EntityData[] inputEntityData ) {
		for ( int i=0; i<inputEntityData.length; i++ ) {
			removeChild(inputEntityData[i]);
		}
	}
	
	
	/**
	 * There is no duplicate check, so adding a second child with the same class and id appends it
	 * to the list and replaces the earlier one in the map.
	 */
	public void addChild(Result child)
	{
		childList.add(child);
		
		HashMap actualMap = null;
		
		Class entityDataClass = child.getEntityData().getClass();
		
		if ( firstClass == null ) {
			firstClass = entityDataClass;
		} 
		
		if ( entityDataClass.equals(firstClass) ) {
			actualMap = childMap;
		} else {
			if ( entityClassList == null ) {
				entityClassList = new ArrayList(1);
				childMapList = new ArrayList(1);
			}
			
			int idx = entityClassList.indexOf(entityDataClass);
			
			if ( idx == -1 ) {
				entityClassList.add(entityDataClass);
				actualMap = new HashMap();
				childMapList.add(actualMap);
			} else {
				actualMap = (HashMap) childMapList.get(idx);
			}
		}

		// After indexing, the parent field is set directly, so the child must be a LeafResult or a
		// subclass of it.
		actualMap.put(new Long(child.getEntityData().getId()),child);
		
		((LeafResult)child).parent=this;
	}
	
	/**
	 * Loads this node's own entity first, then each child subtree in list order.
	 */
	public void loadAll() throws SlmException {
		super.loadAll();
		for(int i=0;i<childList.size();i++){
			((Result)childList.get(i)).loadAll();
		}
	}
	
	public boolean isAtMaxDepth(){
		return false;
	}
	
	public void sortChildBy(Comparator comparator){
		sortChildBy(comparator, false);
	}
	 
	/**
	 * Collections.sort is stable, so equal children keep their order; when recursing, the same
	 * comparator is used at every level.
	 */
	public void sortChildBy(Comparator comparator, boolean recursant){
		ResultComparator resultComparator = new ResultComparator(comparator);
		
		Collections.sort(childList, resultComparator);
		
		if ( recursant ) {
			for(int i=0;i<childList.size();i++){
				((Result)childList.get(i)).sortChildBy(comparator, recursant);
			}	
		}
	}
	
	public void reverseChildOrder() {
		Collections.reverse(childList);
	}
	
	/**
	 * Children are matched by both id and class. When the other tree's child has children of its
	 * own, the matching node here is pruned recursively rather than removed. Otherwise the
	 * matching child is removed outright.
	 */
	public void subtractResult ( Result resultToSubtract ) {
		// the data to remove have to be of the same kind
		
		Iterator itDataToRemove = resultToSubtract.getChildIterator();
		while ( itDataToRemove.hasNext() ) {
			Result dataToRemove = (Result) itDataToRemove.next();
			
			Result existingData = getChildById(new Long(dataToRemove.getEntityData().getId()), dataToRemove.getEntityData().getClass());
			
			
			if ( existingData != null ) {
				if ( dataToRemove.hasChild() ) {
					if ( existingData instanceof NodeResult ) {
						((NodeResult) existingData).subtractResult(dataToRemove);
					}
				} else {
					removeChild(dataToRemove.getEntityData());
				}
			}
		}
	}
	
	/**
	 * Returns false without touching any map when childList holds no element equal to the child.
	 */
	public boolean removeChild ( Result child ) {
		
		if ( !childList.remove(child) ) {
			return false;
		}
		
		Long id = new Long(child.getEntityData().getId());
		Class entityClass = child.getEntityData().getClass();
		
		HashMap actualMap = childMap;
		
		if ( !entityClass.equals(firstClass) ) {
			actualMap = (HashMap)childMapList.get(entityClassList.indexOf(entityClass));
		}
		
		actualMap.remove(id);
		
		return true;
	}
	
	public String toString(){
		return toString("");
	}
	
	/**
	 * Passes this node's own depth as the index into getDataLevelTypes, and the new child becomes
	 * a leaf when that index is the last level.
	 */
	public Result addChildById(Long id){
		if ( entityClassList != null ) {
			throw new IllegalStateException("Multiple Entity classes are used");
		}

		Result ret = getChildById(id);
		if(ret!=null){
			return ret;
		}
		int childDepth = getDepth();
		Query query = getRoot().getQuery();
		ret = query.createUnlinkedNode(id, childDepth);
		addChild(ret);
		return ret;
	}
	
	/**
	 * Returns the removed child, or null when no child has this entity's id and class.
	 */
	protected Result removeChild(EntityData toRemove){
		Long id = new Long(toRemove.getId());
		Class entityClass = toRemove.getClass();
		Result resultToRemove = getChildById(id, entityClass);
		
		if ( resultToRemove == null ) {
			return null;
		}
		
		childList.remove(resultToRemove);

		HashMap actualMap = childMap;
		
		if ( !entityClass.equals(firstClass) ) {
			actualMap = (HashMap) childMapList.get(entityClassList.indexOf(entityClass));
		}
		
		actualMap.remove(id);
		
		return resultToRemove;
	}
	
	/**
	 * Each level adds "|   " to the prefix, so a grandchild line carries it twice.
	 */
	protected String toString(String prefixTab){
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString(prefixTab));	
		prefixTab +="|   ";
		for ( int i=0; i < childList.size(); i++)
		{
		  buf.append(((LeafResult)childList.get(i)).toString(prefixTab));
		}
		return buf.toString();		
	}

	/**
	 * Adapts an EntityData comparator to Result elements by comparing the entities they wrap.
	 */
	private static class ResultComparator implements Comparator {
		Comparator entityComparator = null;
		
		private ResultComparator (Comparator entityComparator) {
			this.entityComparator=entityComparator;
		}

		public int compare(Object o1, Object o2) {
			Result r1 = (Result) o1;
			Result r2 = (Result) o2;


			EntityData ed1 = r1.getEntityData();
			EntityData ed2 = r2.getEntityData();
			
			return entityComparator.compare(ed1, ed2);		
		}
	}
} //NodeResult
