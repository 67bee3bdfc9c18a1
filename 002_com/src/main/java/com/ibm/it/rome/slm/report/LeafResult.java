/*
 * Serves as the childless end of a result tree: it wraps one EntityData and reports no children, a
 * depth of zero children and one leaf. Its parent is only ever set by NodeResult.addChild. Because
 * getRoot and getDepth both walk up through that parent, they work only once the leaf has been
 * attached to a tree. NodeResult extends this class and reuses its entity handling and its
 * indented printing.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * File            : LeafResult.java
 * <br>
 * Description     : class for representing the result of database query for leaf<br>
 * 
 */
public class LeafResult implements Result {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
	protected static final String LINE_SEPARATOR = System.getProperty( "line.separator" );
	protected EntityData entityData;
	protected Result parent;
	
	private Object userObject;
	
	/**
	 * Registers this leaf as the entity's container, so that entityData.getContainerResult() leads
	 * back to the tree. A null entity is accepted and simply not registered.
	 */
	public LeafResult(EntityData entityData){
		this.entityData=entityData;
		if ( this.entityData!=null ) {
			this.entityData.setContainerResult(this);
		}
	}	
	
	public EntityData getEntityData()
	{
		return entityData;
	}
	
	public boolean hasChild(){
		return false;
	}
	
	public int getChildListSize(){
		return 0;
	}
	
	/**
	 * NodeResult sums these values, so each leaf adds exactly 1 to its ancestors' counts.
	 */
	public int getNumberOfLeaves() {
		return 1;
	}
	
	public Result getChildAt(int idx){
		// Callers should check hasChild or getChildListSize first, because every index fails here.
		throw new NoSuchElementException("LeafResult haven't child");
	}
	
	public Iterator getChildIterator(){
		return Collections.EMPTY_LIST.iterator();
	}
	
	public void setEntityData(EntityData ed){
		this.entityData=ed;
	}
	
	/**
	 * Resolve and load all the EntityData in the tree
	 * @throws SlmException
	 */
	public void loadAll() throws SlmException {
		if(entityData!=null){
			entityData.load();
		}
	}
	
	public boolean isRoot()	{
		return false;
	}
	
	public boolean isAtMaxDepth(){
		return true;
	}
	
	public Result getParent(){
		return parent;
	}
	
	/**
	 * Recursion follows the parent chain up to the RootResult, and on an unattached leaf it hits a
	 * null parent.
	 */
	public RootResult getRoot(){
		return parent.getRoot();
	}
	
	/**
	 * Depth is one more than the parent's, so a leaf under a node at depth d reports d+1.
	 */
	public int getDepth(){
		return parent.getDepth()+1;
	}

	public void sortChildBy(Comparator comparator){
		//do nothing
	}
 
	/**
	 * The sort methods have nothing to reorder here, which lets NodeResult's recursive sort call
	 * them on every child.
	 */
	public void sortChildBy(Comparator comparator, boolean recursant){
		//do nothing
	}
	
	public String toString(){
		StringBuffer str = new StringBuffer();
		str.append("").append(entityData).append(LINE_SEPARATOR);
		return str.toString();
	}
	
	/**
	 * NodeResult passes an ever-growing prefix so that each level is printed further indented.
	 */
	protected String toString(String prefixTab){
		StringBuffer str = new StringBuffer();
		str.append(prefixTab).append(entityData).append(LINE_SEPARATOR);
		return str.toString();		
	}
	
	/**
	 	* Ask this leaf to accept a visitor.
	 * @param visitor
	 */
	public void accept(EntityVisitor visitor) throws SlmException {
		// Delegates to the entity's accept method, and the EntityData base version throws
		// IllegalStateException unless the entity class overrides it.
		entityData.accept(visitor);
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

} //LeafResult
