package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import com.ibm.it.rome.slm.catalogmanager.domain.enums.ProductComponentRelationType;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a Branch used in the implementation 
 * of the Software Catalog.
 * A Branch lists the nodes that compose a path
 * leading from the root of the hierarchy to a component
 * included in it. <br>
 * The branch has :
 * <li>The list of node oids, from the root to the leaf
 * <li>A Type 
 * <li>A deleted flag
 */
public class Branch extends PersistentObject implements Cloneable{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Constant defining the string used as a separator among
	 * values in the path
	 */
	public static final String PATH_SEPARATOR = " ";

    /**
     * Holds Long oids in order from the root (index 0) to the leaf (last index). Null entries are
     * never added through addNode.
     */
    private List nodes;

    private ProductComponentRelationType type;

    private boolean isDeleted = false;

	/**
	 * Constructor for class Branch
	 */
    public Branch() {
        nodes = new LinkedList();
        // A new branch is CHARGED until setType is called.
        type = ProductComponentRelationType.CHARGED;
    }

	/**
	 * Returns the path of the branch: the node oids, from the root
	 * to the leaf, separated by PATH_SEPARATOR.
	 * If the Branch has the nodes 1,2,3,4 the path will be "1 2 3 4".
	 * 
	 * @return the path of the branch.
	 */
    public String getPath() {
        StringBuffer ret = new StringBuffer();
        int count = 0;
        for ( Iterator it = nodes.listIterator() ; it.hasNext() ; ) {
            Long node = (Long)it.next();
            // The separator goes only between nodes, so an empty branch gives "" and a single node
            // gives no separator.
            if (count++ > 0) {
                ret.append(PATH_SEPARATOR);
            }
            ret.append(node);
        }
        return ret.toString();
    }

	/**
	 * Gets the nodes list
	 * 
	 * @return the list of the branch nodes
	 */
    public List getNodes() {
        // Returns the live list, so changes made by the caller change this branch, its path,
        // equals and hashCode.
        return nodes;
    }

  	/**
  	 * Gets the root node of the branch 
  	 * 
  	 * @return the oid of the root node of the branch, or null if the branch is empty
  	 */
    public Long getRootNode() {
        Long ret = null;
        if (nodes.size() > 0) {
            ret = (Long) nodes.get(0);
        }
        return ret;
    }

    
	/**
	 * Gets the external node oid of the branch. Normally it is the oid of the leaf node.
	 * @return the oid of the last node of the branch, or null if the branch is empty
	 */
    public Long getExternalNode() {
        Long ret = null;
        if (nodes.size() > 0) {
            ret = (Long) nodes.get(nodes.size()-1);
        }
        return ret;
    }

    
    /**
     * A null node is silently ignored. Returns this so calls can be chained.
     */
    public Branch addNode(Long node) {
        if (node != null){
            nodes.add(node);
        }
        return this;
    }

    public Branch addNode(long node) {
        return addNode(new Long(node));
    }

    /**
     * Every element of l must be a Long, or the cast throws ClassCastException. Null elements are
     * skipped.
     */
    public Branch addNodes(List l) {
        for ( Iterator it = l.iterator() ; it.hasNext() ; ) {
            Long node = (Long)it.next();
            addNode(node);
        }
        return this;
    }

    public ProductComponentRelationType getType() {
        return type;
    }

    public void setType(ProductComponentRelationType type) {
        this.type = type;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public Branch setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }
    
    
        
    public boolean equals(Object obj) {
        if (obj == null) { return false; }
        if (obj == this) { return true; }
        if (!(obj instanceof Branch)) { return false; }
    	
        final Branch rhs = (Branch) obj;
        // Two branches are equal only if their nodes match in the same order and their type,
        // deleted flag and superclass state also match.
        return 
        EqualsUtil.areEquals(rhs.nodes, this.nodes) &&
        EqualsUtil.areEqual(rhs.type, this.type) &&
        EqualsUtil.areEqual(rhs.isDeleted, this.isDeleted) &&
        super.equals(obj);
    }

    

	/**
	 * Generates an hashcode value for the object. 
	 * 
	 * @return the hashcode value for the object
	 *
	 */
    public int hashCode() {
        int calc = 23;
        
        // Uses the same fields as equals, so equal branches give equal hash codes.
        calc = HashCodeUtil.hash( calc, super.hashCode() );
        calc = HashCodeUtil.hash( calc, nodes);
        calc = HashCodeUtil.hash( calc, type );
        calc = HashCodeUtil.hash( calc, isDeleted);
        
        return calc;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" Branch[");
        sb.append(super.toString());
        sb.append(" path={").append(getPath()).append("}");
        sb.append(" type=").append(getType());
        if (isDeleted) {
            sb.append(" isDeleted=").append(Boolean.TRUE);
        }
        sb.append(" ]");
        return sb.toString();
    }
    
	/**
	 * Clones the branch object. This method doesn't implement deep clone:
	 * fields of the object which are references to other objects will have the 
	 * same value of the original object (both the original and the clone field
	 * reference the same instance).
	 * 
	 * @return the clone object
	 *
	 */
    public Object clone(){
		Branch ret = new Branch();
		// The clone shares the nodes list with the original, so adding a node to either one
		// changes both.
		ret.nodes = nodes;
		ret.type = type;
		ret.isDeleted = isDeleted;
		//fields of the superclass
		ret.localOID = this.localOID;
		ret.externalOID = this.externalOID;
		
		return ret;
    }

}
