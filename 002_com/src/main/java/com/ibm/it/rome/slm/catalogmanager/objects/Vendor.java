package com.ibm.it.rome.slm.catalogmanager.objects;

/**
 * A catalog vendor as DBCatalog lists it: its id and name.
 */
public class Vendor {


	/**
	 * A plain bean: id is 0 and name is null until they are set.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
