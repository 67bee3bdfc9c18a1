package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Representation of a selection item producible from a selection list
 * for a filter option.
 *
 */

public class Selection {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private long oid;
	private String text;
	
	public Selection(long oid) {
		this.oid = oid;
	}
	

	public Selection(long oid, String text) {
		this.oid = oid;
		this.text = text;
	}
		
	public long getOid() { return oid; }
	
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	
	
	/** The natural order of selections is by the associated text. */
	public final int compareTo(Object o) {
		Selection s = (Selection)o;
		return text.compareTo(s.text);
	}


	/** 
	 * Two selections are equal if their OIDs are the same.
	 * we do not bother about the text.
	 */
	
	public final boolean equals(Object o) {
		// Only the OID is compared, so two selections with different text are equal; a
		// non-Selection argument causes ClassCastException.
		Selection s = (Selection)o;
		return (oid == s.oid);
	}
	
	
	public final int hashCode() {
		// Truncates the OID to its low 32 bits; consistent with equals since equal OIDs give equal
		// hashes.
		return (int)oid;
	}
	

	public String toString() {

		String retStr = new StringBuilder()
				.append("SELECTION { ")
				.append("OID=").append(oid).append(", ")
				.append("text=").append(text)
				.append(" }")
				.toString();

		return retStr;		
	}


}
