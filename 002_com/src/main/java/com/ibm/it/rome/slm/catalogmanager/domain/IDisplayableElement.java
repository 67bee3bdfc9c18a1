package com.ibm.it.rome.slm.catalogmanager.domain;

/**
 * Allows custom visitor implementers to traverse through a complex object structure.
 * Typical implementation is as follows:</br>
 * <code>
 * 		public void accept(IDisplayableElementVisitor visitor) {
 * 			visitor.visit(this);
 * 		}
 * </code>
 */
public interface IDisplayableElement {

	void accept(IDisplayableElementVisitor visitor);
	
}
