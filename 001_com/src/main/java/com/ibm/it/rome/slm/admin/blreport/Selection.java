package com.ibm.it.rome.slm.admin.blreport;

/**
 * A "small" bean-like class to hold data for a user selectable item
 */
public class Selection {
	// Constants
	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	// Variables
	private long oid;
	private String text;

	public Selection(long oid) {
		this.oid = oid;
	}

	public Selection(long oid, String text) {
		this.oid = oid;
		this.text = text;
	}

	/**
	 * Compares the texts of two selections.
	 */
	public int compareTo(Object sel) {
		// Throws NullPointerException if either text is null; the order it gives does not agree
		// with equals, which compares only oid.
		return text.compareTo(((Selection) sel).text);
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object o) {
		// Casts without a type check, so passing a non-Selection throws ClassCastException instead
		// of returning false.
		return oid == ((Selection) o).oid;
	}

	/**
	 * Returns the OID.
	 * @return long
	 */
	public long getOid() {
		return oid;
	}

	/**
	 * Returns the text.
	 * @return String
	 */
	public String getText() {
		return text;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Truncates to the low 32 bits; consistent with equals, since both depend only on oid.
		return (int) oid;
	}

	/**
	 * Sets the text.
	 * @param text The text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer()
			.append("SELECTION { ")
			.append("OID=")
			.append(oid)
			.append(", ")
			.append("text=")
			.append(text)
			.append(" }")
			.toString();
	}
}
