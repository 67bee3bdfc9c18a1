package com.ibm.it.rome.slm.runtime.model;

/**
 * Documents form a tree through parent links; a null parent marks the root.
 */
public abstract class AbstractDocument {
	
	protected AbstractDocument parent = null;
	
	public AbstractDocument getParent() {
		return parent;
	}

	/**
	 * @return true if this document has no parent
	 */
	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * Passing null turns this document into a root; no cycle check is made.
	 */
	public void setParent(AbstractDocument newParent) {
		parent = newParent;
	}
}
