package com.ibm.it.rome.slm.report;

/**
 * An entry of a selection list: an id with the name that the list shows. The query that makes
 * it reads both, so there is nothing more to load.
 */
public class SelectionData extends EntityData {


	private String name;

	public SelectionData(long id, String name) {
		super(id);
		this.name = name;
		isLoaded = true;
	}

	/**
	 * Nothing is read here: the constructor already set the name, so this only marks the entry as
	 * loaded.
	 */
	public void load() {
		isLoaded = true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The label that the list shows is the name itself.
	 */
	public String getLabel() {
		return name;
	}
}
