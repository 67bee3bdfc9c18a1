/*
 * Identifies a product component by its id alone, with a text form showing that id.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

public class Product implements Component {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	private final Long id;

	Product(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Product (")
		.append(this.id)
		.append(")");
		return sb.toString();
	}

}
