package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.VMType;

/** 
 * A VM entity.
 */
public class VM extends AbstractTargetMetric {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	// Configuration items
	private final Node parentNode;
	private final VM parentVM;
	private final String vmName;
	private final short vmType;
	private final String hash21;

	private static final Metric[] metricType = { Metric.TOTAL_PROCESSORS, Metric.DEDICATED_PROCESSORS, Metric.SHARED_PROCESSORS };

	VM(Long id, String vmName, String displayName, Node parentNode, VM parentVM, short vmType) {
		super(id, 1, displayName, metricType);
		this.parentNode = parentNode;
		this.parentVM = parentVM;
		this.vmName = vmName;
		this.vmType = vmType;
		// Needs parentNode non-null, since its name prefixes the layer key before hashing.
		hash21 = SlmUtility.generateHash(parentNode.getNodeName() + getLayerKey());
	}

	public Node getNode() {
		return parentNode;
	}

	public VM getParentVM() {
		return parentVM;
	}

	public short getVmType() {
		return vmType;
	}

	public String getHash21() {
		return hash21;
	}

	/**
	 * Key runs from outermost VM to this one, each part led by its type separator, so nested VMs
	 * with the same name under different parents get different keys.
	 */
	public String getLayerKey() {
		String key = VMType.getCharSeparator(vmType) + vmName;
		if (parentVM == null) return key;
		else return parentVM.getLayerKey() + key;
	}

	/**
	 * A nested VM rolls up into its parent VM; only a top-level VM rolls up into the node.
	 */
	public TargetMetric getOverlyingTargetMetric() {
		if (parentVM != null)
			return parentVM;
		else
			return parentNode;
	}

	/**
	 * Top-level VM is depth 1; each nesting level adds one.
	 */
	public int getDetph() {
		if (parentVM == null)
			return 1;
		else
			return 1 + parentVM.getDetph();
	}

	/** {@inheritDoc} */
	public String toString() {
		return "VM (" + id + "):" + " vmName=" + vmName + ", vmType=" + vmType + ", parentNode="
				+ (parentNode == null ? null : parentNode.getId()) + ", parentVM=" + (parentVM == null ? null : parentVM.getId())
				+ ", hash=" + hash + ", hash21=" + hash21;
	}
}
