/*
 * Report entity for one virtual machine layer. load() reads name, type, parent, depth and node
 * from the VM business object keyed by the inherited id, then reads processor capacities through
 * MeasureLoader and stamps them with the last date that has aggregated data. Capacities are looked
 * up by core metrics first and, when no total core value exists, by processor metrics. getLabel
 * strips a fixed-length trailing suffix from the name for display, and isShared derives sharing
 * from the dedicated capacity.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.MeasureLoader;
import com.ibm.it.rome.slm.admin.bl.VM;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class VMData extends EntityData {
	
	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(VMData.class);

	/**
	 * Length of the trailing part that getLabel removes, counted from the last underscore, the
	 * underscore included.
	 */
	private static final int VM_USELESS_INFORMATION_LENGTH = 48; 

	private String name = null;
	private short type;		
	private int depth;
	private Long parentId;
	private long nodeId;
	/**
	 * Capacities stay null when no measure is found, and the null is passed on through the getters
	 * and isShared.
	 */
	private Float dedicatedCapacity = null; 
	private Float shareableCapacity = null; 
	private Float totalCapacity = null; 
	private Date capacitySampleDate = null;	
	
public VMData( long pId) {
	super(pId);
}

public VMData() {
	super();
}

/**
 * Loads the VM data and its processor capacities.
 *
 * @exception SlmException
 */	
public void load() throws SlmException {
	trace.jdebug("load", new StringBuffer().append("load vm data(").append(id).append(")").toString());

	if (!isLoaded) {
		
		VM vm = new VM();
		vm.load(id);

		// The flag is set at the start of the block, before the reads that follow.
		isLoaded = true;

		this.nodeId = vm.getNodeOid();
		
		this.name = vm.getLayerName();
		// A null layer name stays null; any other name is trimmed, so getLabel measures the suffix
		// without surrounding spaces.
		if (name != null) {
			this.name = name.trim();
		}
		this.type = vm.getType();
		
		
		this.parentId = vm.getVmParentOid();
		this.depth = vm.getDepth();

		//carico le capacità
		MeasureLoader xml = new MeasureLoader();
		xml.load( id, 1);

		totalCapacity = xml.getProcessorCapacityToShow( Metric.TOTAL_CORES.getId());
		dedicatedCapacity = xml.getProcessorCapacityToShow( Metric.DEDICATED_CORES.getId());
		shareableCapacity = xml.getProcessorCapacityToShow( Metric.SHARED_CORES.getId());
		
		//se le capacita' non vengono trovate con i Core allora provo 
		//a cercarle con i Processor
		if(totalCapacity == null){
			// Only a missing total triggers the fallback, and then all three values are replaced
			// by processor metrics, so core and processor figures are never mixed.
			this.totalCapacity = xml.getProcessorCapacityToShow( Metric.TOTAL_PROCESSORS.getId());
			this.dedicatedCapacity = xml.getProcessorCapacityToShow( Metric.DEDICATED_PROCESSORS.getId());
			this.shareableCapacity = xml.getProcessorCapacityToShow( Metric.SHARED_PROCESSORS.getId());
		}
		
		// One date from AggregationHandler, obtained without any VM argument, so it is not a
		// per-VM sample time.
		capacitySampleDate = AggregationHandler.getLastGUIDateWithAggregationData();
	}
	trace.jdebug("load", "VM data loaded");
}
public void accept(EntityVisitor v) throws SlmException {
	v.visit(this);
}


/**
 * Returns the name without the trailing suffix that starts at the last
 * underscore, when that suffix is VM_USELESS_INFORMATION_LENGTH characters long.
 *
 * @return java.lang.String
 */
public String getLabel(){

	if (name == null) {
		return null;
	}
	int uselessIdx = name.lastIndexOf('_');
	int len = name.length();
	// For a 52-character name whose last underscore is at index 4, 52 - 4 = 48, so only the first
	// four characters are returned. A name without an underscore gives -1 and is returned whole.
	if ((uselessIdx >= 0) && (len - uselessIdx == VM_USELESS_INFORMATION_LENGTH)) {
		return name.substring(0, uselessIdx);
	}
	
	return this.name;
}


public Float getDedicatedCapacity() {
	return dedicatedCapacity;
}


public int getDepth() {
	return depth;
}

public String getName() {
	return name;
}


public long getNodeId() {
	return nodeId;
}


public Long getParentId() {
	return parentId;
}


public short getType() {
	return type;
}


/**
 * @return java.lang.Boolean
 */
public Boolean isShared() {
	Float dedicated = getDedicatedCapacity();
	if (dedicated == null) {
		return null;
	}
	// Returns null when the dedicated capacity is unknown, true when it is exactly 0, and false
	// for any other value.
	boolean isShared = (dedicated.floatValue() == 0);
	return new Boolean(isShared);
}


public Float getShareableCapacity() {
	return shareableCapacity;
}


public Float getTotalCapacity() {
	return totalCapacity;
}


public Date getCapacitySampleDate() {
	return capacitySampleDate;
}


/**
 * The capacity sample date prints as "NULL" when absent, while other null fields print as "null".
 */
public String toString() {
	return new StringBuffer().append("[ id=").append(id).append(",").append(
		"name=").append(name).append(",").append(
		"node id=").append(nodeId).append(",").append(
		"vm parent id=").append(parentId).append(",").append(
		"depth=").append(depth).append(",").append(
		"type=").append(type).append(",").append(
		"total capacity=").append(totalCapacity).append(",").append(
		"shareable capacity=").append(shareableCapacity).append(",").append(
		"dedicated capacity=").append(dedicatedCapacity).append(
		"capacity sample date=").append(capacitySampleDate == null ?
			"NULL" : capacitySampleDate.toString()).append("]").toString();		
}
}
