/*
 * Entry of type "EntryContainer" that lets any caller use the package-private addEntry, for one
 * child or an array of children.
 */
package com.ibm.it.rome.slm.runtime.model;

public final class ResultPageEntryContainer extends ResultPageEntry {

	public ResultPageEntryContainer() {
		super("EntryContainer");
	}
	
	public final boolean addChild(ResultPageEntry child) {
		return this.addEntry(child);
	}

	public final boolean addChilds(ResultPageEntry[] childs) {
		// Stops at the first failed add, and the earlier children stay attached. A null element
		// throws NullPointerException.
		if ( childs == null  ) return false;
		for ( int i=0; i<childs.length; i++) {
			if (!this.addEntry(childs[i])) return false;
		}
		return true;
	}

}
