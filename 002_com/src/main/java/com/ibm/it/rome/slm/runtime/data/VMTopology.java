package com.ibm.it.rome.slm.runtime.data;

public class VMTopology extends EntityNoDataloss {
    
//	----------------------------------------------------------------------------
    
	static final String COPYRIGHT = 
		 "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public static final char INTRA_SEP = '\u0004';
	public static final char END_SEP = '\u0005';
	public static final short IS_COMPLETE = 1;
	public static final short IS_RUNNING_LAYER = 1;
	public static final short NO_RUNNING_LAYER = 0;
	public static final int VM_LAYER_MAX = 8;
	
//  ****************************************************************************

	/**
	 * the VM node name
	 */
	private String nodeName;	
	
	/**
	 * the VM topology
	 * This attribute must follow this pattern:
	 * "layerName### INTRA_SEP ###layerHash### INTRA_SEP ###layerNum### INTRA_SEP ### layerRunning ###END_SEP###"+
	 * "layerName### INTRA_SEP ###layerHash### INTRA_SEP ###layerNum### INTRA_SEP ### layerRunning ###END_SEP###"+
	 * "layerName### INTRA_SEP ###layerHash### INTRA_SEP ###layerNum### INTRA_SEP ### layerRunning ###END_SEP###"
	 */
	private String topology;
	
	private boolean completeTopology;
	
	
	private long sampleTime;

	
	public VMTopology(long ID) {
        super(ID);
    }
	
//	****************************************************************************

	public VMTopology(long ID,
						long agentId,
						String nodeName,
						String layerTopology,
						long sampleTime,
						boolean completeTopology) {
		super(ID);
		
		this.agentId = agentId;
		this.nodeName = nodeName;
		this.topology = layerTopology;
		this.sampleTime = sampleTime;
		this.completeTopology = completeTopology;
	}

//	****************************************************************************	


	public String getNodeName() {
		return nodeName;
	}	
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}	    
	
	public String getTopology() {
		return topology;
	}
	public void setTopology(String topology) {
		this.topology = topology;
	}
	
	
	public boolean getCompleteTopology() {
		return completeTopology;
	}
	public void setCompleteTopology(boolean completeTopology) {
		this.completeTopology = completeTopology;
	}
	

	public long getSampleTime() {
		return sampleTime;
	}

	public void setSampleTime(long sampleTime) {
		this.sampleTime = sampleTime;
	}
		

	
//  	****************************************************************************
	
	/**
     * Makes a copy of the instance.
     */
    public VMTopology copy() {
		VMTopology newTopology = new VMTopology(ID);
		
		newTopology.agentId = this.agentId;
		newTopology.nodeName = this.nodeName;
		newTopology.topology = this.topology;
		newTopology.completeTopology = this.completeTopology;
		newTopology.sampleTime = this.sampleTime;
		newTopology.sendState = this.sendState;
		
		return newTopology;
    }
	
//  	****************************************************************************
   
    /**
     * Provides an enhanced string representation of this Entity.
     */
    
    public String toString() {
		return new StringBuffer()
			.append("VMTopology { ")
			.append("ID=").append(ID)
			.append(", ").append("agentId=").append(agentId)
			.append(", ").append("nodeName=").append(nodeName)
			.append(", ").append("topology=").append(topology)
			.append(", ").append("sampleTime=").append(sampleTime)
			.append(", ").append("completeTopology=").append(completeTopology)
			.append(", ").append("sendState=").append(sendState)
			.append(" } ")
			.toString();
    }
}
