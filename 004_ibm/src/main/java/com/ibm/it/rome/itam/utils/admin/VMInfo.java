/*
 * Holds the virtual machine hierarchy of one node: agent id, sample date, node name, a
 * complete-topology flag and an ordered list of layers. A layer is either a VMLayer, which keeps
 * whatever hash it was given, or a VMLayer21, which computes its hash on every getHash call
 * through a HashGenerationInterface supplied at construction. Callers append layers with addLayer,
 * read the live list through getVMLayer and discard all layers with resetVMLayer. toString walks
 * the list in insertion order and asks each layer for its hash, so any VMLayer21 in the list runs
 * its generator.
 */
package com.ibm.it.rome.itam.utils.admin;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Object wrapper for the data of the Virtual Machine hierarchy of a node.
 */
public class VMInfo {

	public static final String COPYRIGHT =Copyright.COPYRIGHT_2007;
    
	
	/* ** Constants ** */
	public static final short IS_RUNNING_LAYER = 1;
	public static final short NO_RUNNING_LAYER = 0;
	
	/** Complete topology indicator */
	public static final short IS_COMPLETE = 1;
	
	
	private long agentId;
    private long sampleDate;
    private String nodeName;
    private boolean completeTopology;
    /**
     * Every constructor and resetVMLayer assign a new ArrayList here, so the list is never null.
     * toString casts each element to VMLayer.
     */
    private List vMHierarchy;
    
    
    /**
     * Interface used to generate a hash from a String
     * for use in VMLayer21
     */
    public interface HashGenerationInterface{
    	/**
    	 * Receives the joined name parts from VMLayer21.getHash and returns the hash string that
    	 * getHash passes back.
    	 */
    	public String generateHash(String longString);
    }

    /**
     * Virtual layer used to contain simple info & hash code
     * for the layered 'virtual server hierarchy'
     *
     */
    public static class VMLayer {
	    
	    /**
	     * These fields are protected so the VMLayer21 constructor can set name and type directly.
	     */
	    protected String name;
	    protected String hash;
	    protected short type;
	    protected short run;
	    protected long id;
	    protected Timestamp endTime;
        protected Timestamp startTime;

	    
	    /**
	     * Leaves every field at its default: null strings and timestamps, and 0 for type, run and
	     * id.
	     */
	    public VMLayer(){ 
	    }
	    
	    
	    public VMLayer(String name, String hash, short type, short run){
	    	this.name = name;
		    this.hash = hash;
		    this.type = type;
		    this.run = run;
	    }
	    
	    /**
	     * Chains to the four-argument constructor for name, hash, type and run, then sets only the
	     * id.
	     */
	    public VMLayer(String name, String hash, short type, short run, long id){
	        this(name, hash, type, run);
		    this.id = id;
	    }
	    
	    public String getName() {
			return this.name;
		}

	    public String getHash() {
			return this.hash;
		}

		public short getType() {
			return this.type;
		}

		public short getRun() {
			return this.run;
		}
		
		public long getId() {
			return id;
		}

		public Timestamp getEndTime() {
			return this.endTime;
		}

		public Timestamp getStartTime() {
			return this.startTime;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setHash(String hash) {
			this.hash = hash;
		}

		public void setType(short type) {
			this.type = type;
		}

		public void setRun(short run) {
			this.run = run;
		}
		
		public void setId(long id) {
			this.id = id;
		}


		public void setEndTime(Timestamp endTime) {
			this.endTime = endTime;
		}

		public void setStartTime(Timestamp startTime) {
			this.startTime = startTime;
		}


		public String toString()
	    {
	        // Calls getHash() instead of reading the field, so a subclass that overrides getHash
	        // has its computed value printed.
	        return new StringBuffer("VMLayer( name=").
	                    		   append(name).
	                    		   append("; hash=").
	                    		   append(getHash()).
                                   append("; type=").
                                   append(type).
                                   append("; run=").
                                   append(run).
                                   append("; endTime= + ").
                                   append(DB2Utility.formatDate(endTime)).
                                   append(" ; startTime= +").
                                   append(DB2Utility.formatDate(startTime)).
	                               append(" )").
	               	   toString();
		}
	}

    /**
     * Virtual layer whose hash is computed from the node part name and,
     * when present, the layer part name.
     * The class imbeds the hash generation strategy from the object model to calculate 
     * its hash.
     */
    public static class VMLayer21 extends VMLayer{
            
        private String nodePartName;
        private String layerPartName;
        private Long vmParentId;
        private Long vmId;
        /**
         * Must be non-null before getHash or toString is called, because both call it.
         */
        private HashGenerationInterface generator;
        
        /**
         * @param name
         * @param nodePartName
         * @param layerPartName
         * @param type
         * @param hashGenerator this is needed for computing the hash 
         */
        public VMLayer21(String name, String nodePartName, String layerPartName, short type, HashGenerationInterface hashGenerator) {
            // The no-argument superclass constructor leaves hash null and run and id at 0. This
            // class's getHash ignores the inherited hash field.
            super();
            this.name = name;
            this.nodePartName = nodePartName;
            this.layerPartName = layerPartName;
            this.type = type;
            
            this.generator = hashGenerator;
        }
        
        /**
         * @param vmId
         * @param vmParentId
         * @param name
         * @param nodePartName
         * @param layerPartName
         * @param type
         * @param hashGenerator
         */
        public VMLayer21(Long vmId, Long vmParentId, String name, String nodePartName, String layerPartName, short type, HashGenerationInterface hashGenerator) {
            // With the five-argument constructor, vmId and vmParentId stay null.
            this(name, nodePartName, layerPartName, type, hashGenerator);
            this.vmParentId = vmParentId;
            this.vmId = vmId;
        }
        
        public void setNodePartName(String nodePartName) {
            this.nodePartName = nodePartName;
        }
        public void setLayerPartName(String layerPartName) {
            this.layerPartName = layerPartName;
        }
        
        public String getLayerPartName() {
            return this.layerPartName;
        }
        public Long getVmId() {
            return this.vmId;
        }
        public Long getVmParentId() {
            return this.vmParentId;
        }
        
        /**
         * The hash is recomputed on every call and never stored. With a null layerPartName, only
         * nodePartName is hashed. Otherwise the two parts are joined, so nodePartName "n1" and
         * layerPartName "L2" hash "n1L2".
         */
        public String getHash() {
            if (this.layerPartName == null){
                return this.generator.generateHash(this.nodePartName);
            }
            else{
                // String.valueOf turns a null nodePartName into the text "null" before
                // layerPartName is appended.
                return this.generator.generateHash(new StringBuffer(String.valueOf(this.nodePartName)).append(this.layerPartName).toString());
            }
        }
    
        public String toString()
        {
            // Unlike the superclass version, this text omits run and adds both name parts. It also
            // calls getHash, so it runs the generator.
            return new StringBuffer("VMLayer21( name=").
            	                   append(this.name).
            	                   append("; nodePartName=").
            	                   append(this.nodePartName).
            	                   append("; layerPartName=").
            	                   append(this.layerPartName).
            	                   append("; hash=").
            	                   append(this.getHash()).
            	                   append("; type=").
            	                   append(this.type).
            	                   append("; endTime= + ").
            	                   append(DB2Utility.formatDate(this.endTime)).
            	                   append("; startTime= ").
            	                   append(DB2Utility.formatDate(this.startTime)).
            	                   append(" )").toString();
        }
    }
    
	/**
	 * agentId and sampleDate stay 0, nodeName stays null and completeTopology stays false until
	 * the setters are used.
	 */
	public VMInfo() {
		vMHierarchy = new ArrayList() ;
	}
	
	/** completeTopology tells whether the complete hierarchy is given or only a node name */
	public VMInfo(long agentId, String nodeName, boolean completeTopology) {
	    this.agentId = agentId;
	    this.nodeName = nodeName;
	    this.completeTopology = completeTopology;
		vMHierarchy = new ArrayList() ;
	}
	
	/**
	 * Only the node name is set. agentId and sampleDate stay 0 and completeTopology stays false.
	 */
	public VMInfo(String nodeName){
	    this.nodeName = nodeName;
	    vMHierarchy = new ArrayList() ;	    
	}
	
    public long getAgentId() {
        return this.agentId;
    }
	public long getSampleDate() {
        return this.sampleDate;
    }
    /**
     * Returns the internal list itself, so elements a caller adds here appear in toString. Any
     * such element must be a VMLayer.
     */
    public List getVMLayer() {
		return this.vMHierarchy;
	}
    public String getNodeName() {
    	return this.nodeName;
	}
    
    
    public boolean isCompleteTopology(){
    	return this.completeTopology;
    }
    
    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }
    public void setSampleDate(long sampleDate) {
        this.sampleDate = sampleDate;
    }
    /**
     * Appends at the end, keeping insertion order, and accepts duplicates.
     */
    public void addLayer(VMLayer layer) {
        this.vMHierarchy.add(layer);
    }
	public void addLayer(String name, String hash, short type, short run) {
        this.vMHierarchy.add(new VMLayer(name, hash, type, run));
    }
    public void setNodeName(String nodeName) {
    	this.nodeName = nodeName;
	}
    
    public void setCompleteTopology(boolean completeTopology) {
        this.completeTopology = completeTopology;
    }
	
	/** Discards all the layers collected so far */
	public void resetVMLayer() {
		// Replaces the list rather than clearing it, so a list obtained earlier from getVMLayer
		// keeps its old layers.
		this.vMHierarchy = new ArrayList();
	}
	
	public String toString() 
	{
		StringBuffer sBuffer = new StringBuffer();
		
	    sBuffer.append(new StringBuffer("VMInfo( agentId=").
                       append(this.agentId).
                       append("; sampleDate=").
                       append(this.sampleDate).
                       append("; completeTopology=").
                       append(this.completeTopology).
                       append(";").toString());
		
		
		// Layers are numbered from 0 in the order they were added, for example " | layer0=
		// name:...-hash:...-type:...-run:... |".
		Iterator it = vMHierarchy.iterator();
		
		VMLayer vml;
		int i = 0;
		while (it.hasNext()){
			// Each element is cast to VMLayer. getHash is called on the actual object, so a
			// VMLayer21 computes its hash here.
			vml = (VMLayer)it.next();
			
			sBuffer.append(new StringBuffer(" | layer").
                           append(i++).
                           append(	   "= name:").
						   append(	   vml.getName()).
						   append(	   "-").
						   append(	   "hash:").
						   append(	   vml.getHash()).
						   append(	   "-").
						   append(	   "type:").
						   append(	   vml.getType()).
						   append(	   "-").
						   append(	   "run:").
						   append(	   vml.getRun()).
						   append(	   " |").toString());
		}

	    // The node name is printed after all the layers, just before the closing parenthesis.
	    sBuffer.append(new StringBuffer(" nodeName=").
                                      append(nodeName).
                                      append(" )").toString());

		return sBuffer.toString();
	}

	
}
