package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.VMType;

/**
 * Logical partition.
 */
public class VM extends AbstractTargetMetric
{
	/** Copyright statement. */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
     * Parent node for this logical partition. 
     */
    private final Node parentNode;
    /**
     * Parent VM for this logical partition, null if top VM.
     */
    private final VM parentVM;
    /**
     * Name of this VM with respect to its parent.
     */
    private final String vmName;
    /**
     * Type of VM.
     * @see com.ibm.it.rome.slm.system.VMType
     */
    private final short vmType;
    /**
     * The key to identify this VM for the whole stack. 
     */
    private final String hash21;

	/**
	 * Metric for VM.
	 */
	private static final Metric[] metricType = 
	{
		Metric.TOTAL_PROCESSORS,
		Metric.DEDICATED_PROCESSORS,
		Metric.SHARED_PROCESSORS,
		Metric.TOTAL_CORES,
		Metric.SHARED_CORES,
		Metric.DEDICATED_CORES,
		Metric.PROCESSOR_TYPE};
    
	/**
     * Constructor.
     * @param id Id of logical partition.
     * @param vmName name of this VM.
     * @param hash key to identify VM for each agent.
     * @param parentNode parent node in which this VM is installed.
     * @param parentVM parent VM in which this VM is installed, null in none
     * @param vmType type of VM, see VMType.
     */
    VM(Long id, String vmName, String hash, Node parentNode, VM parentVM, short vmType) {
    	// call parent constructor
    	super(id, 1, hash, metricType);
    	// set other values for this
        this.parentNode = parentNode;
        this.parentVM = parentVM;
        this.vmName = vmName;
        this.vmType = vmType;
		// generate the hash21
		this.hash21 = SlmUtility.generateHash(parentNode.getNodeName() + this.getLayerKey());
    }
    
    /**
     * Method getNode.
     * @return the parent node in which this VM is installed.
     */
    public Node getNode() {
        return this.parentNode;
    }
    
    
    /**
     * Method getParentVM.
     * @return the parent VM.
     */
    public VM getParentVM() {
        return this.parentVM;
    }
    
    /**
	 * Returns the type of this VM.
	 * @return the type of VM.
	 * @see com.ibm.it.rome.slm.system.VMType
     */
    public short getVmType() {
    	return this.vmType;
    }
    
    /**
	 * Returns the key identifying this VM for the whole stack.
	 * @return the key.
	 */
	public String getHash21() {
		return this.hash21;
	}

    /**
     * Method getLayerKey.
     * @return the unique key for this VM with respect to parent.
     */
   	public String getLayerKey() {
   		// build this layment
   		String mySegment = VMType.getCharSeparator(this.vmType) + this.vmName;
   		// The key is built recursively from the top VM down, each segment being the type separator
   		// followed by the name, for example a top VM and a child VM give segment1 + segment2.
   		if (this.parentVM == null){
   			return mySegment;
   		}
   		return this.parentVM.getLayerKey() + mySegment;
   	}
   	
   	/**
   	 * Method getOverlyingTargetMetric.
   	 * @return the parent VM or the associated node.
   	 */
   	public TargetMetric getOverlyingTargetMetric(){
   		// A nested VM sits above its parent VM; only a top VM sits directly on the node.
   		if (this.parentVM != null) { return this.parentVM; }
   		else { return this.parentNode; }
   	}
   	
    /**
     * Returns the deth of this VM, ie the number of VM that starting from this a linked by overlaying VM.
     * The minimum deth is 1.
     * @return the depth.
     */
    public int getDetph() {
    	// A top VM has depth 1 and each parent VM adds one, so a VM inside a VM inside a node has
    	// depth 2.
    	if (this.parentVM == null) { return 1 + 0; }
    	else { return 1 + this.parentVM.getDetph(); }
    }
     
 	/*
 	 * (non-Javadoc)
 	 * @see java.lang.Object#toString()
 	 */
 	public String toString(){
        // parentNode and parentVM are printed by id only, so printing a nested VM does not walk
        // the whole chain.
        return "VM (" + this.id + "): " +
           "vmName=" + this.vmName +
           ", vmType=" + this.vmType +
           ", parentNode=" + ((this.parentNode == null) ? null : this.parentNode.getId()) +
           ", parentVM="   + ((this.parentVM == null) ? null : this.parentVM.getId()) + 
           ", hash=" + this.hash + 
           ", hash21=" + this.hash21;
    }
}
