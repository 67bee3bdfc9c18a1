/*
 * Represents a hardware node target of type 2 that tracks seven processor and core metrics, passed
 * to the superclass. isX86 decides by matching the platform, ignoring case, against a built-in
 * list of x86 names plus the comma-separated names in the additionalX86ArchNames property, which
 * is read once per construction. A null platform is never x86.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SlmSystem;

public class Node extends AbstractTargetMetric implements TargetLicense {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008. All rights reserved.";
	
	private static final String IA32OWNIN64 = "IA32OWNIN64";
	private static final String AMD64 = "AMD64";
	private static final String x86 = "x86";
	private static final String i386 = "i386";
	private static final String i586 = "i586";
	private static final String i686 = "i686";
	private static final String x86_64 = "x86_64";
	private static final String[] x86Platforms = {IA32OWNIN64,AMD64,x86,i386,i586,i686,x86_64};
	private final  String[] additionalX86;
	private final String nodeName;
	private final String nodeKey;
	private final String platform;

	private static final Metric[] metricType = new Metric[] {
			Metric.TOTAL_PROCESSORS,
			Metric.DEDICATED_PROCESSORS,
			Metric.SHARED_PROCESSORS,
			Metric.TOTAL_CORES,
			Metric.SHARED_CORES,
			Metric.DEDICATED_CORES,
			Metric.PROCESSOR_TYPE
		};
	
	
	/**
	 * The superclass receives nodeName, but the nodeName field stores nodeDescription, and that is
	 * what getNodeName and toString return.
	 */
	Node(Long id, String nodeDescription, String nodeName, String nodeKey, String platform) {
		super(id, 2, nodeName, metricType); // node target type
		this.nodeName = nodeDescription;
		this.nodeKey = nodeKey;
		this.platform = platform;
		// Without the property the extra list is empty; entries are split on commas without
		// trimming, so surrounding spaces become part of a name.
		String temp = SlmSystem.getInstance().getProperty("additionalX86ArchNames");
		if(temp!=null)
			additionalX86 = temp.split(",");
		else
			additionalX86 = new String[0];
	}


	/**
	 * Always null for a node.
	 */
	public TargetMetric getOverlyingTargetMetric() {
		return null;
	}
	
	public String getNodeName() {
		return this.nodeName;
	}

	public String getNodeKey() {
		return this.nodeKey;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Node (").append(this.id).append("): ").append("nodeName=")
				.append(this.nodeName);
		return sb.toString();
	}
	
	public boolean isX86() {
		if(this.platform!=null) {
			for(int i=0; i<x86Platforms.length;i++) {
				if (x86Platforms[i].equalsIgnoreCase(this.platform)) return true;
			}
			for(int i=0; i<additionalX86.length;i++) {
				if (additionalX86[i].equalsIgnoreCase(this.platform)) return true;
			}
		}
		return false;
	}
}
