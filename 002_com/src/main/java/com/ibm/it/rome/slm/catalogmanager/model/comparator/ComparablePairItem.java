package com.ibm.it.rome.slm.catalogmanager.model.comparator;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;

/**
 * An item of a comparison pair, exposed as a tree through the root and its indexed children.
 */
public interface ComparablePairItem {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	Object getRoot();
	int getChildCount(Object parent);
	Object getChild(Object parent, int index);
	
	/**
	 * Apply a IDisplayableVisitor to this object
	 * @param visitor the <code>IDisplayableElementVisitor</code> to apply
	 */
	public void accept(IDisplayableElementVisitor visitor);	
	
}
