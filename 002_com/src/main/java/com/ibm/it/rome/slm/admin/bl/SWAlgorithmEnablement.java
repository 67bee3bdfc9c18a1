/*
 * Plain data holder for one algorithm enablement setting: an oid, a target given by type and name,
 * an algorithm name, a short enabled value, and relationship and property types. The only methods
 * are getters and setters, and none of them checks its input.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.BaseProperty;
import com.ibm.it.rome.slm.system.SWAlgorithmRelationship;

public class SWAlgorithmEnablement implements BaseProperty, SWAlgorithmRelationship {
	private long	oid;
	/**
	 * Relationship and property types start from constants of the implemented interfaces and can
	 * be replaced through the setters; the other numeric fields start at 0 and the Strings at
	 * null.
	 */
	private short	rel_type	= SWAlgorithmRelationship.TYPE_APPLY_TO;
	private short	prop_type	= BaseProperty.TYPE_ENABLEMENT;
	private short	target_type;
	private String	target_name;
	private short	enabled;
	private String	algorithm_name;

    public short getEnabled() {
		return enabled;
	}

	public long getOid() {
		return oid;
	}

	public short getProp_type() {
		return prop_type;
	}

	public short getRel_type() {
		return rel_type;
	}

	public String getTarget_name() {
		return target_name;
	}

	public short getTarget_type() {
		return target_type;
	}

	public void setEnabled(short enabled) {
		this.enabled = enabled;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public void setProp_type(short prop_type) {
		this.prop_type = prop_type;
	}

	public void setRel_type(short rel_type) {
		this.rel_type = rel_type;
	}

	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}

	public void setTarget_type(short target_type) {
		this.target_type = target_type;
	}

	public String getAlgorithm_name() {
		return algorithm_name;
	}

	public void setAlgorithm_name(String algorithm_name) {
		this.algorithm_name = algorithm_name;
	}
}
