/*
 * Collects layer entries (name, hash, running flag) in three parallel arrays indexed by the layer
 * number, and toString renders some of them in the record format VMTopology describes, using its
 * INTRA_SEP and END_SEP separators.
 */
package com.ibm.it.rome.slm.runtime.data;

/**
 * This is the meta object that wraps a single VMClob node.
 * This is not a persistent object. 
 */
public class VMClob {

	static final String COPYRIGHT =		
	 	"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 *  the VMClob name
	 */
	private String[] layerNames = new String[11];

	/**
	 *  the VMClob hash
	 */
	private String[] layerHashs = new String[11];
	
	/**
	 *  whether the VMlayer is the running one or not
	 *  [0 | 1]
	 */
	private Short[] runningLayer = new Short[11];
		
	
	
	
	/**
	 * The object contructor.
	 */
	public VMClob() {
		super();
	}		
	
	public void addLayer( String layerName, String layerHash, String layerIndex, Short layerRunning){
		
		// The index must parse as an integer from 0 to 10, else NumberFormatException or
		// ArrayIndexOutOfBoundsException; a repeated index overwrites the earlier entry.
		int index = Integer.parseInt(layerIndex);
		
		layerNames[index] = layerName;
		layerHashs[index] = layerHash;
		runningLayer[index] = layerRunning;
		
	}

	public String toString(){

		StringBuffer records = new StringBuffer();

		// Layer 0 is always written, as "null" text if it was never added; layer 1 only when layer
		// 2 is also present; layer 2 whenever present; indexes 3 to 10 never appear.
		records.append( layerNames[0] ).append(VMTopology.INTRA_SEP).append( layerHashs[0] ).append(VMTopology.INTRA_SEP).append(Integer.toString(0)).append( VMTopology.INTRA_SEP ).append( runningLayer[0] ).append(VMTopology.END_SEP);

		if( layerNames[2] != null ){
			if( layerNames[1] != null ){
				records.append( layerNames[1] ).append(VMTopology.INTRA_SEP).append( layerHashs[1] ).append(VMTopology.INTRA_SEP).append(Integer.toString(1)).append( VMTopology.INTRA_SEP ).append( runningLayer[1] ).append(VMTopology.END_SEP);
				records.append( layerNames[2] ).append(VMTopology.INTRA_SEP).append( layerHashs[2] ).append(VMTopology.INTRA_SEP).append(Integer.toString(2)).append( VMTopology.INTRA_SEP ).append( runningLayer[2] ).append(VMTopology.END_SEP);
			}else{
				records.append( layerNames[2] ).append(VMTopology.INTRA_SEP).append( layerHashs[2] ).append(VMTopology.INTRA_SEP).append(Integer.toString(2)).append( VMTopology.INTRA_SEP ).append( runningLayer[2] ).append(VMTopology.END_SEP);
			}
		}
		
		return records.toString();
	}
	
}
