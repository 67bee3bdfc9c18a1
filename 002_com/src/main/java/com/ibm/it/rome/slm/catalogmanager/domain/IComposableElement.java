package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor;

/**
 * <p>Primarily used by visitor implementations, elements must conform to this
 * interface to be visited during hierarchical traversals.
 */
public interface IComposableElement extends Cloneable {

	boolean accept(IHierarchicalVisitor visitor);
	
	Object clone();
	
}
