package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.MeasureLoader;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.ProcessorType;
import com.ibm.it.rome.slm.admin.bl.ProcessorTypeHolder;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;

public class NodeData extends EntityData {

	static final String COPYRIGHT = "(C) Copyright Example Co 2010. All rights reserved.";
	
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(NodeData.class);
	
	private String tag=null;
	private String name=null;
	private String hwPlatform=null;
	private String location=null;
	private int linkedAgent=0;
	private Float dedicatedCapacity=null; 
	private Float shareableCapacity=null;
	private Float totalCapacity=null;
	// this is the sample date to show to the user
	private Date capacitySampleDate=null;

	// Comparators.
	private static final Comparator COMPARATOR_BY_TAG = new ComparatorByTag();
	private String manufacturer=null;
	private String family=null;
	private String type=null;
	private String model=null;
	private boolean typeMatchedWithPVU=false;

	/**
	 * 
	 * @param id
	 */
	public NodeData(long id) {
		super(id);
	}

	/**
	 * Default constructor
	 */
	public NodeData() {
		super();
	}


	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#getLabel()
	 */
	public String getLabel() throws UnsupportedOperationException {
	    return getName();
	}

	/**
	 * Returns the node tag.
	 * @return the node tag
	 */
	public String getTag() {
		return tag;
	}


	/**
	 * Returns the node name.
	 * @return the node name
	 */
	public String getName() {
		return name;
	}


	/**
	 * Returns the node HW platform.
	 * @return the node HW platform
	 */
	public String getHwPlatform() {
		return hwPlatform;
	}


	/**
	 * Returns the node location
	 * @return the node location
	 */
	public String getLocation() {
		return location;
	}
	
	/**
	 * Returns the number of agent linked to the node
	 * @return the number of agent linked to the node
	 */
	public int getLinkedAgent() {
		return this.linkedAgent;
	}

	
	/**
	 * Return the dedicated capacity to show
	 * @return the dedicated capacity
	 */
	public Float getDedicatedCapacity() {
			return dedicatedCapacity;
	}	
	
	/**
	 * Return the shareable capacity to show
	 * @return the shareable capacity
	 */
	public Float getShareableCapacity() {
			return shareableCapacity;
	}	
	

	/**
	 * Return the total capacity to show
	 * @return the total capacity
	 */
	public Float getTotalCapacity() {
			return totalCapacity;
	}	

	/**
	 * Return the sample date of the capacity values
	 * @return the capacity sample date
	 */
	public Date getCapacitySampleDate() {
			return capacitySampleDate;
	}


	/**
	 * Returns the chip brand 
	 * @return the chip brand
	 */
	public String getManufacturer() {
		return this.manufacturer;
	}


	/**
	 * Returns the chip family
	 * @return the chip family
	 */
	public String getFamily() {
		return this.family;
	}


	/**
	 * Returns the chip type
	 * @return the chip type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Returns the chip model 
	 * @return the chip model
	 */
	public String getModel() {
		return this.model;
	}


	public boolean isTypeMatchedWithPVU() {
		return this.typeMatchedWithPVU;
	}


	
	/**
	 * @return isNodeTagUnassigned false
	 */
	public boolean isNodeTagUnassigned() {
		return false;
	}

	/**
	 * @param tag tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}


	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 *
	 */
	public void load() throws SlmException {

	    trace.jdebug("load", "Loading node data id=" + this.id);
		if (!isLoaded) {
			Node node = new Node();
			node.load(this.id);
			this.tag = node.getTag();
			this.name = node.getName();
			this.hwPlatform = node.getPlatform();
			this.location = node.getLocation();
			AgentHome agHome = new AgentHome(); 
			// The second argument is passed through unchanged as a filter to the agent count.
			linkedAgent = agHome.countByNode(this.id, 1);
			// The query fill runs before the capacity and processor fields are set, so those later
			// values are never overwritten by it.
			containerResult.getRoot().getQuery().fillEntity(this);
			// fill the capacity fields
			MeasureLoader measure = new MeasureLoader();
			measure.load(this.id, 2);
			this.totalCapacity = measure.getProcessorCapacityToShow(Metric.TOTAL_CORES.getId());
			this.dedicatedCapacity = measure.getProcessorCapacityToShow(Metric.DEDICATED_CORES.getId());
			this.shareableCapacity = measure.getProcessorCapacityToShow(Metric.SHARED_CORES.getId());
			
			// Only the total decides the fallback: if cores exist, null dedicated or shared core
			// values stay null.
			if (this.totalCapacity == null) {
				// no core measures: fall back to the processor measures
				this.totalCapacity = measure.getProcessorCapacityToShow(Metric.TOTAL_PROCESSORS.getId());
				this.dedicatedCapacity = measure.getProcessorCapacityToShow(Metric.DEDICATED_PROCESSORS.getId());
				this.shareableCapacity = measure.getProcessorCapacityToShow(Metric.SHARED_PROCESSORS.getId());
			}
			// The sample date is the last aggregation date for the whole GUI, not a date specific
			// to this node.
			this.capacitySampleDate = AggregationHandler.getLastGUIDateWithAggregationData();
			
			// fill processor data
			ProcessorTypeHolder proocessorData = measure.getProcessorTypeHolder();
			// The matched flag chooses display values over internal values below.
			this.typeMatchedWithPVU = proocessorData.isMatchedWithPVU();
			if (proocessorData.getProcessorType() != null) {
				ProcessorType processorObj = proocessorData.getProcessorType();
				// check if the conversion from our market names to PVU name have been executed
				if (proocessorData.isMatchedWithPVU()) {
					this.manufacturer=processorObj.getVendorDisplayValue();
					this.family=processorObj.getBrandDisplayValue();
					this.type=processorObj.getTypeDisplayValue();
					this.model=processorObj.getModelDisplayValue();					
				} else {
					this.manufacturer=processorObj.getVendorInternalValue();
					this.family=processorObj.getBrandInternalValue();
					this.type=processorObj.getTypeInternalValue();
					this.model=processorObj.getModelInternalValue();					
				}
			} else { 
				// processor type data not yet calculated
				this.manufacturer="NOT_CALCULATED";
				this.family="NOT_CALCULATED";
				this.type="NOT_CALCULATED";
				this.model="NOT_CALCULATED";		
				trace.jdata("load","Node processor type data not yet calculated");
			}
			// Unlike the other report classes, the flag is set only inside the if block.
			this.isLoaded = true;      
		}
		trace.jdebug("load", "Node data loaded");
	}
 
	public void accept(EntityVisitor visitor) throws SlmException {
		visitor.visit(this);		
	}

	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#toString()
	 */
	public String toString() {
		return 	"[ id="+this.id+ ", " +
				"name="+this.name+ ", " +
				"tag="+this.tag+ ", " +
				"hwPlatform="+this.hwPlatform+ ", " +
				"location="+this.location+ ", " +
				"linked agent="+this.linkedAgent+ ", " +
				"total capacity="+this.totalCapacity+ ", " +
				"shareable capacity="+this.shareableCapacity+ ", " +
				"dedicated capacity="+this.dedicatedCapacity+ ", " +
				"capacity sample date="+ 
							((this.capacitySampleDate==null) ? 
									"NULL" : capacitySampleDate) + ", " +
				"manufacturer="+ manufacturer + ", " +
				"family="+ family + ", " +
				"type="+ type + ", " +
				"model="+ model +
				"typeMatchedWithPVU"+typeMatchedWithPVU+ 
				"]";
	} // end toString	
	
	
	// Specific Comparators
	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#getDefaultComparator()
	 *
	 */
	public Comparator getDefaultComparator() {
		return COMPARATOR_BY_TAG;
	}
	
	
	/**
	 * Returns the comparator to sort NodeData objects.
	 * The order criteria for comparison is based on the node tag.
	 * @return the comparator
	 */
	public static Comparator getComparatorByTag() {
		return COMPARATOR_BY_TAG;
	}
	
	
    /**
     * Inner class to compare two NodeData objects.
     */
    private static class ComparatorByTag implements Comparator {
        public int compare(Object obj1, Object obj2) {
        	NodeData firstAgentData = (NodeData) obj1; 
        	NodeData secondAgentData = (NodeData) obj2;
            // Throws NullPointerException if either node has a null tag; comparison is
            // case-sensitive.
            return (firstAgentData.getTag().compareTo(secondAgentData.getTag()));
        }
    }

	/** On/off capacity on demand figures of the node, filled by QueryIBMReportNodeUsage. */
	private int initialCapacity=0;
	private int minCapacity=0;
	private java.util.List processorChange=null;

	int getInitialCapacity() {
		return initialCapacity;
	}

	public void setInitialCapacity(int initialCapacity) {
		this.initialCapacity = initialCapacity;
	}

	public void setMinCapacity(int minCapacity) {
		this.minCapacity = minCapacity;
	}

	public void setProcessorChange(java.util.List processorChange) {
		this.processorChange = processorChange;
	}
}
