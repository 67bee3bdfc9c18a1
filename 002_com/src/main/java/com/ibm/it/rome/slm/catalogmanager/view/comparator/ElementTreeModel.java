/*
 * Builds tree structure from the ComparablePairItem held as root, passing root, child-count and
 * child lookups to it. Any other root object shows as a single node with no children; the
 * inherited isLeaf then reports it as a leaf.
 */
package com.ibm.it.rome.slm.catalogmanager.view.comparator;

import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePairItem;

/**
 * An implementation of TreeModel whose elements are based on 
 * ComparablePairItem
 */
public class ElementTreeModel extends AbstractTreeModel {
	// Constructors
	public ElementTreeModel() { 
		super();
	}
	public ElementTreeModel(Object root) { 
		super(root);
	}
	
	// Public TreeModel interface
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.view.comparator.AbstractTreeModel#getRoot()
	 */
	public Object getRoot() {
		// The node returned here can differ from the stored field that setRoot sends to listeners
		// as the event path.
		if(root instanceof ComparablePairItem)
			return ((ComparablePairItem)root).getRoot();
		else
			return root;
	}
	
	public int getChildCount(Object parent) {
		if(root instanceof ComparablePairItem)
			return ((ComparablePairItem)root).getChildCount(parent);
		else
			return 0;
	}
	public Object getChild(Object parent, int index) {
		if(root instanceof ComparablePairItem)
			return ((ComparablePairItem)root).getChild(parent, index);
		else
			return null;
	}
}
