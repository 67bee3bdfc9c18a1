package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Virtual-machine hierarchy reported for one host by an agent: an ordered list of layers, plus a
 * flag telling whether that list covers the whole hierarchy. Every constructor creates the list,
 * so it is never null.
 */
public class VMInfo {

	public static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";
	
	/**
	 * Identifies a layer inside the hierarchy that is running on the host
	 */
	public static final short IS_RUNNING_LAYER = 1;
	
	/**
	 * Identifies a layer inside the hierarchy that is not running on the host
	 */
	public static final short NO_RUNNING_LAYER = 0;
		
	/**
	 * Indicates that the summary computed from this list completely describes the host virtual hierarchy (false otherwise)
	 */
	public static final short IS_COMPLETE      = 1;
	
	       
    
	/**
	 * The agent identifier of the parent agent
	 */
	private long agentId;

	/**
	 * The sample at which the agent had taken
	 */
	private long sampleDate;
	
	/**
	 * The source host name from where the virtual engines hierarchy info had been retrieved
	 */
	private String nodeName;
	
	/**
	 * Indicates that the summary computed from this list completely describes the host virtual hierarchy 
	 */
	private boolean completeTopology;
	
    /**
     * Holds VMLayer objects, including VMLayer21. toString casts every element to VMLayer, so any
     * other type added through getVMLayer makes it throw ClassCastException.
     */
    private List vMHierarchy;
	
	/**
	 * agentId and sampleDate stay 0, nodeName null and completeTopology false until set.
	 */
	public VMInfo() {
        super();
        vMHierarchy = new ArrayList();
	}

	public VMInfo(long agentId, String nodeName, boolean completeTopology) {
		super();
		this.agentId = agentId;
		this.nodeName = nodeName;
		this.completeTopology = completeTopology;
        vMHierarchy = new ArrayList();
	}

	/**
	 * A sample of the agent's VM hierarchy (as an agent reports it to the runtime server);
	 * completeTopology stays false until setCompleteTopology(true) is called.
	 */
	public VMInfo(long agentId, String nodeName) {
		this(agentId, nodeName, false);
	}

	/**
	 * completeTopology stays false, so the hierarchy counts as incomplete until
	 * setCompleteTopology(true) is called.
	 */
	public VMInfo(String nodeName) {
		super();
		this.nodeName = nodeName;
        vMHierarchy = new ArrayList();
	}

	public long getAgentId() {
		return agentId;
	}

    public long getSampleDate() {
        return sampleDate;
    }
    
    /**
     * Returns the live list, not a copy. After resetVMLayer, a list returned earlier is detached
     * from this object.
     */
    public List getVMLayer() {
        return vMHierarchy;
    }
    
	/**
	 * @return Returns the nodeName.
	 */
	public String getNodeName() {
		return nodeName;
	}
	/**
	 * @return Returns the completeTopology.
	 */
	public boolean isCompleteTopology() {
		return completeTopology;
	}
	/**
	 * @param agentId The agentId to set.
	 */
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

    public void setSampleDate(long sampleDate) {
        this.sampleDate=sampleDate;
    }
     
    public void addLayer(VMLayer vmLayer) {
        vMHierarchy.add(vmLayer);
    }
	
	/**
	 * run is meant to be IS_RUNNING_LAYER or NO_RUNNING_LAYER; the value is stored unchecked.
	 */
	public void addLayer(String name, String hash, short type, short run) {
		vMHierarchy.add(new VMLayer(name,hash,type,run));
	}

	/**
	 * @param nodeName The nodeName to set.
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	
	/**
	 * @param complete set True, when all the information has been retrieved
	 */
	public void setCompleteTopology(boolean complete) {
		this.completeTopology = complete;
	}
	
    public void resetVMLayer () {
        vMHierarchy = new ArrayList();
    }

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		
		StringBuffer ret = new StringBuffer();

		ret.append("VMInfo("+ " agentId="+agentId+
				   ";" + " sampleDate="+sampleDate+
				   ";" + " completeTopology="+completeTopology+
				   ";" );
		
		int index = 0;
		for (final java.util.Iterator iter = vMHierarchy.iterator(); iter.hasNext(); ) {
		    
		    final VMLayer element = (VMLayer) iter.next();
			
		    ret.append(" | layer"+(index++)+
		               "= name:" + element.getName() + "-" +
		               "hash:" + element.getHash() + "-" +
					   "type:" + element.getType() + "-" +
					   "run:" + element.getRun() + " |");
		}
		
		ret.append(" nodeName="+nodeName+ 
				   " )");

		return ret.toString();
	}

    /**
     * The hash is derived from nodePartName and layerPartName. Neither constructor sets run, so it
     * stays 0 (NO_RUNNING_LAYER), and the inherited id stays 0. vmId and vmParentId are separate
     * and stay null with the four-argument constructor.
     */
    public static class VMLayer21 extends VMLayer{
        private String nodePartName;
        private String layerPartName;
        private Long vmParentId;
        private Long vmId;
        
        public VMLayer21(String name, String nodePartName, String layerPartName, short type) {
            this.name = name;
            this.nodePartName=nodePartName;
            this.layerPartName=layerPartName;
            this.type=type;
        }
        public VMLayer21(Long id, Long pid, String name, String nodePartName, String layerPartName, short type) {
            this(name,nodePartName,layerPartName,type);
            vmParentId=pid;
            vmId=id;
        }
        
        public void setNodePartName(String name){
            this.nodePartName=name;
        }
        public void setLayerPartName(String name){
            this.layerPartName=name;
        }
        public String getLayerPartName(){
            return this.layerPartName;
        }
       public Long	getVmId() {
            return vmId;
        }
        public Long	getVmParentId() {
            return vmParentId;
        }
       
        /**
         * Recomputed on every call, so setHash has no effect here. The parts are joined without a
         * separator, e.g. ("ab","c") and ("a","bc") give the same input.
         */
        public String getHash(){
       	    if(this.layerPartName==null)
       	        return SlmUtility.generateHash(this.nodePartName);
       	    return SlmUtility.generateHash(this.nodePartName+this.layerPartName);
        }
        
        /**
         * Unlike VMLayer.toString, run is not printed.
         */
        public String toString() {
            return "VMLayer21" + '(' +
                " name=" + this.name +
                "; nodePartName=" + this.nodePartName +
                "; layerPartName=" + this.layerPartName +
                "; hash=" + this.getHash() +
                "; type=" + this.type  +
                "; endTime= + "+ SqlUtility.formatDate(this.endTime)+" )";
        }   
     }
	
	public static class VMLayer {
	    
        protected String name;
		protected String hash;
        protected short type;
		protected short run;
        protected long id;
		protected Timestamp endTime;
		
		
		public VMLayer() {
			super();
		}
        
        public VMLayer(String name, String hash, short type, short run) {
            this.name = name;
            this.hash = hash;
            this.type = type;
            this.run = run;
        }
        
        public VMLayer(String name, String hash, short type, short run, long id) {
            this(name,hash,type,run);
            this.id = id;
        }
		
		/**
		 * @return Returns the name.
		 */
		public String getName() {
			return this.name;
		}
		
		/**
		 * @return Returns the hash.
		 */
		public String getHash() {
			return this.hash;
		}
        
		 /**
		  * @return Returns the type.
		  */
		public short getType() {
			return this.type;
		}
			
        
        
		/**
		 * @return Returns the run.
		 */
		public short getRun() {
			return this.run;
		}
        
        /**
         * @return Returns the id.
         */
        public long getId() {
            return this.id;
        }
        
        /**
         * @return Returns the endTime.
         */
        public Timestamp getEndTime() {
            return this.endTime;
        }

		/**
		 * @param name The name to set.
		 */
		public void setName(String name) {
			this.name = name;
		}
        
        /**
         * @param h The hash to set.
         */
        public void setHash(String h) {
            this.hash = h;
        }
        		
        /**
         * @param type The type to set.
         */
        public void setType(short type) {
			this.type = type;
		}
		
		/**
		 * @param run The run to set.
		 */
		public void setRun(short run) {
			this.run = run;
		}
        
        /**
         * @param id The id to set.
         */
        public void setId(long id) {
            this.id = id;
        }
        
        /**
         * @param endTime The endTime to set.
         */
        public void setEndTime(Timestamp endTime) {
            this.endTime = endTime;
        }

		/**
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return "VMLayer" + '(' +
				" name=" + this.name +
                "; hash=" + this.getHash() +
				"; type=" + this.type  +
				"; run=" + this.run +
                "; endTime= + "+ SqlUtility.formatDate(endTime)+" )";
		}	
	}

	
}
