/*
 * Mutable node of a property tree that mirrors the property table's columns, with a cursor for
 * building nested properties. A new node points currentChild at itself. addChildProperty appends
 * under the cursor and moves the cursor down, closeChildProperty moves it back up through parent,
 * and the setXToChild methods write to whichever node the cursor is on. Calls must stay balanced:
 * closing at the root sets the cursor to null, and any later add or set then throws
 * NullPointerException. printAll logs the subtree, and getAsProperyParameters flattens a single
 * node.
 */
package com.ibm.it.rome.itam.properties.dto;

import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * 
 * <p>Title: DataPropertyParameters</p>
 * <p>Description: class that is following de logic and db table structure</p>
 */
public class DataPropertyParameters {

	public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";
    private static final ITracer tracer = LoggingHandler.getInstance().getTracer(DataPropertyParameters.class);

	protected long id;
	protected String name;
	/**
	 * Boxed so it can stay null when the property has no integer value.
	 */
	protected Long intValue = null;
	protected String strValue;
	protected short entityType;
	protected long entityId;
	/**
	 * Boxed so it can be null. addChildProperty never fills it; only setParentId does.
	 */
	protected Long parentId = null;

	protected Timestamp startTime;
	protected Timestamp endTime;

    protected DataPropertyParameters parent = null;
    /**
     * setChilds can replace this list or null it. toString copes with null, but printAll and
     * addChildProperty dereference it without a check.
     */
    protected ArrayList childs = new ArrayList();

    // support attribute to manage the root property
    protected DataPropertyParameters currentChild = null;
    
	public ArrayList getChilds() {
		return childs;
	}

	public void setChilds(ArrayList childs) {
		this.childs = childs;
	}

	public DataPropertyParameters getCurrentChild() {
		return currentChild;
	}

	public void setCurrentChild(DataPropertyParameters currentChild) {
		this.currentChild = currentChild;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public long getEntityId() {
		return entityId;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	public short getEntityType() {
		return entityType;
	}

	public void setEntityType(short entityType) {
		this.entityType = entityType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getIntValue() {
		return intValue;
	}

	public void setIntValue(Long intValue) {
		this.intValue = intValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public String getStrValue() {
		return strValue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	public void setIntValueToChild(Long value) {
	    this.currentChild.setIntValue(value);
	}

	public void setStrValueToChild(String value) {
	    this.currentChild.setStrValue(value);
	}

	/**
	 * Example with root R: add(A) puts A under R and moves the cursor to A; add(B) puts B under A;
	 * close, close brings the cursor back to R; add(C) makes C a second child of R. Only the
	 * root's cursor moves, because each child's own currentChild still points at itself.
	 */
	public void addChildProperty(DataPropertyParameters child) {
	    // Only the in-memory parent link is set here. The child's parentId keeps whatever value it
	    // was given.
	    child.parent = currentChild;
	    currentChild.childs.add(child);
	    currentChild = child;
	}

    public void closeChildProperty () {
        currentChild = currentChild.parent; 
    }
	    
    /**
     * Logs this node, then recurses depth-first through childs in list order. The parent is
     * printed through its toString, which shows its counts rather than its subtree.
     */
    public void printAll() {
        tracer.trace("printAll", this.toString() 
        + " name:" + this.name
        + " intValue:" + this.intValue
	    + " strValue:" + this.strValue
	    + " id:" + this.id
	    + " parentId:" + this.parentId
	    + " parentChild:" + this.parent);
        for (int i = 0; i < this.childs.size(); ++i) 
            ((DataPropertyParameters)this.childs.get(i)).printAll();
    }

    /**
     * Copies only the scalar columns. Parent, childs and cursor are dropped, so the result is one
     * flat row.
     */
    public PropertyParameters getAsProperyParameters() {
    	return new PropertyParameters(id, name, intValue, strValue,
    				entityId, entityType, parentId, startTime, endTime);
    }

	public DataPropertyParameters() {
		super();
		// Pointing the cursor at the new node makes it usable as a root at once: the first
		// addChildProperty attaches under it.
		this.currentChild = this;
	}
	
	  /**
     * override of java.lang.Object#toString method.
     * @return String
     */
    public String toString() {
    	StringBuffer b = new StringBuffer();
    	b.append("[DataPropertyParameters: ");
    	b.append("id=");
    	b.append(this.getId());
    	b.append(";parentId=");
    	b.append(this.getParentId());
    	b.append(";entityId=");
    	b.append(this.getEntityId());
    	b.append(";entityType=");
    	b.append(this.getEntityType());
    	b.append(";currentChild=");
    	// currentChild starts as this object itself; avoid recursing into it
    	b.append(this.getCurrentChild() == this ? (Object) "this" : this.getCurrentChild());
    	b.append(";intValue=");
    	b.append(this.getIntValue());
    	b.append(";strValue=");
    	b.append(this.getStrValue());
    	b.append(";childs.size=");
    	b.append((this.childs != null ? this.childs.size() : 0));
    	b.append("]");
    	return b.toString();
    }

}
