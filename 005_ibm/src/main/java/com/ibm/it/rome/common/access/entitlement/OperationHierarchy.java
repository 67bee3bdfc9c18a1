package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Tree of operations with a name-to-operation index that is built lazily from the root on first
 * lookup.
 */
public class OperationHierarchy implements VisitableEntitlement, Serializable {

	public static final String OPERATION_HIERARCHY = "operationHierarchy";

    private Hashtable operationMap = null;

    private Operation root = null;

    private Operation currentOperation = null;


    protected OperationHierarchy(){
    	super();
    }
    

    /**
     * Adds the given operation and all its descendants to the map, keyed by name.
     * @param root
     */
	private  void fillMap(Operation root) {
		// The map is created before the null check so that callers can use it even when there is
		// no root.
		if (null == this.operationMap) this.operationMap = new Hashtable();
		if(root == null){
			return ;
		}
		// Operations are keyed by name, so a later node with a duplicate name replaces the earlier
		// one in the map.
		this.operationMap.put(root.getName(), root);
		// A leaf whose operation list is null has no descendants to add.
		if (null == root.getOperationList()) return;
		final Enumeration enumeration = root.getOperationList().operations();
		while (enumeration.hasMoreElements()) this.fillMap((Operation) enumeration.nextElement());
	}
	

	/**
	 * @return Returns the operation.
	 */
	public Operation getOperation(final Operation name) {
		return this.getOperation(name.getName());
	}
	/**
	 * @return Returns the operation.
	 */
	public Operation getOperation(final String name) {
		// The index is built once; tree changes made after this are not seen until
		// updateOperationHierarchy() is called.
		if (null == this.operationMap) { 
			this.fillMap(this.root);
		}
		return  (Operation)this.operationMap.get(name); 
	}
	/**
	 * @return Returns the operationNames.
	 */
	public String[] getOperationNames() {
		if (null == this.operationMap) this.fillMap(this.root);
		final Object[] obj = this.operationMap.keySet().toArray();
		final String[] names = new String[obj.length];
		System.arraycopy(obj,0,names,0,obj.length);
		return names; 
	}


    /**
     * Method  : contains
     * Visibility  : public
     * Description :
     * @param operation
     * @return boolean
     */
    public boolean contains(final Operation operation){
		if (null == this.operationMap) this.fillMap(this.root);
		return this.operationMap.containsKey(operation.getName());
    }


//  ## operation: EntitlementVisitor::visitOperationHierarchy
    public void accept(final EntitlementVisitor visitor){
    	visitor.visitOperationHierarchy(this);
    }


//  ## operation: getAscendantPath(Operation)
    public List getAscendantPath(Operation operation){
		if (null == this.operationMap) this.fillMap(this.root);
		final List path = new LinkedList();
	
		// Membership is tested by name, but the path follows the given object's parent links, not
		// those of the indexed node.
		if (this.contains(operation)) {
			Operation node = operation;
			path.add(operation);
	
			while ((node = node.getParent()) != null) {
				path.add(node);
			}
		}
	
		return path;
    }


//  ## operation: getCurrentOperation()
    public Operation getCurrentOperation(){
    	return this.currentOperation;
    }


//  ## operation: getRoot()
    public Operation getRoot(){
    	return this.root;
    }


    /**
     * Get a Enumeration of the hash map (the operation list) using the name as key
     */
    public Enumeration operationNames() {
		if (null == this.operationMap)  this.fillMap(this.root);
		return this.operationMap.keys();
	} 


    /**
     * Get a Enumeration of the hash map (the operation list object)
     */
    public Enumeration operations() {
		if (null == this.operationMap)  this.fillMap(this.root);
		return this.operationMap.elements();
	}


//  ## operation: setCurrentOperation(Operation)
    public void setCurrentOperation(Operation currOp){
		// The first operation set becomes the root; later calls only change the current operation.
		if (null == this.root) this.root = currOp;
		this.currentOperation = currOp;
    }


    /**
     * Update the operation tree map
     */
    public void updateOperationHierarchy() {
		// Clearing and refilling picks up changes made to the tree since the index was built.
		if (null != this.operationMap) this.operationMap.clear();	
		this.fillMap(this.root);
    }


    /**
     * Update the operation tree map
     */
    public void updateOperationHierarchy(Operation newRoot) {
		if (null != this.operationMap)this.operationMap.clear();
		this.root = newRoot;
		this.fillMap(root);
    }
}
