package com.ibm.it.rome.slm.runtime.data;

/**
 * A software vendor as the runtime keeps it: a row of RTM.VENDOR, with the vendor's name.
 */
public class Vendor extends Entity {

	private String name;

	/**
	 * The name stays null until set.
	 */
	public Vendor(final long entityId) {
		super(entityId);
	}

	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }
}
