package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.trace.TraceHandler;

public abstract class ModelObject {

	/**
	 * A boolean that tells if a <code>ModelObject</code> has been marked as
	 * removed.
	 */
	protected boolean isRemoved = false;

	protected static final String NOT_AVAILABLE = "-";

	protected TraceHandler.TraceFeeder tracer = null;

	/**
	 * Returns true if the parameter is neither null, nor empty, nor
	 * <code>NOT_AVAILABLE</code>. Otherwise it returns false.
	 */
	public static final boolean isToSet(String toEvaluate) {
		// Whitespace-only strings count as not set, as does the "-" placeholder.
		return toEvaluate == null || toEvaluate.equals(NOT_AVAILABLE) || toEvaluate.trim().equals("") ? false : true;
	}

	/**
	 * Returns the value, or <code>NOT_AVAILABLE</code> when it is null or empty.
	 */
	protected static final String getValue(String toEvaluate) {
		// Whitespace-only input is also replaced by the placeholder; other values are returned
		// untrimmed.
		return toEvaluate == null || toEvaluate.trim().equals("") ? NOT_AVAILABLE : toEvaluate;
	}

	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (object == null) {
			return false;
		}
		// Objects of different runtime classes are never equal, even when their oids match.
		if (object.getClass() != this.getClass()) {
			return false;
		}
		return ((ModelObject) object).getOid().equals(this.getOid());
	}

	public abstract String getName();

	public abstract Object getOid();

	/**
	 * Uses only the oid, which must be non-null, as equals does.
	 */
	public int hashCode() {
		int result = 13;
		result = 33 * result + getOid().hashCode();
		return result;
	}

	public boolean isRemoved() {
		return this.isRemoved;
	}

	/**
	 * Use this only when you know exactly what you're doing.
	 */
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

}
